/*
 * Writes a GIF89a stream by hand into one buffer. The constructor writes the header, screen
 * descriptor and colour table. Each frame call appends a control extension, an image descriptor
 * and LZW data, and returns this so calls chain in frame order. bytes or writeTo closes the stream
 * with the trailer.
 */
package com.taltanor.anigiflivewallpaper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Builds small GIFs for the tests: a global table of four colours (the indexes RED, GREEN, BLUE,
 * WHITE, background RED) and frames whose pixels are indexes into it.
 */
final class GifBytes {
	static final int RED = 0, GREEN = 1, BLUE = 2, WHITE = 3;
	static final int[] ARGB = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff };

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	GifBytes(int width, int height) {
		out.writeBytes("GIF89a".getBytes());
		// Sizes go out low byte then high byte, since write keeps only the low 8 bits. 0x81 sets
		// the global-table flag with size field 1, which means 2^(1+1) = 4 entries.
		write(width, width >> 8, height, height >> 8, 0x81, RED, 0);
		write(255, 0, 0, 0, 255, 0, 0, 0, 255, 255, 255, 255);
	}

	static int[] fill(int count, int index) {
		int[] pixels = new int[count];
		Arrays.fill(pixels, index);
		return pixels;
	}

	/**
	 * A frame: its control block (delay in 1/100 s, disposal method, transparent index or -1), then
	 * its image at (x, y).
	 */
	GifBytes frame(int delay, int disposal, int transparent, boolean interlaced,
			int x, int y, int width, int height, int... pixels) {
		// The packed byte holds the disposal method from bit 2 up and the transparency flag in bit
		// 0. With transparent -1 the flag is 0 and the index byte is 0xff. A delay of 10 is
		// written as 10, 0.
		write(0x21, 0xf9, 4, disposal << 2 | (transparent >= 0 ? 1 : 0), delay, delay >> 8, transparent, 0);
		// The interlace flag is 0x40. The last byte, 2, is the minimum code size, which makes the
		// clear code 4, the end code 5 and codes 3 bits wide.
		write(0x2c, x, x >> 8, y, y >> 8, width, width >> 8, height, height >> 8, interlaced ? 0x40 : 0, 2);
		// LZW with 3-bit codes: each pixel as a clear code (4) and a literal, so the code size never
		// grows; the end code (5) closes
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int bits = 0, acc = 0;
		for (int i = 0; i <= 2 * pixels.length; i++) {
			// Codes are packed least significant bit first. One pixel of 1 gives codes 4, 1 and 5,
			// that is 4 + (1 << 3) + (5 << 6) = 332. Byte 0x4C goes out and 1 is left for the
			// write after the loop.
			acc |= (i == 2 * pixels.length ? 5 : i % 2 == 0 ? 4 : pixels[i / 2]) << bits;
			for (bits += 3; bits >= 8; bits -= 8, acc >>= 8)
				data.write(acc);
		}
		data.write(acc);
		byte[] bytes = data.toByteArray();
		// Data goes out in sub-blocks of at most 255 bytes, each preceded by its length. The 0
		// written after them ends the image.
		for (int i = 0; i < bytes.length; i += 255) {
			write(Math.min(255, bytes.length - i));
			out.write(bytes, i, Math.min(255, bytes.length - i));
		}
		write(0);
		return this;
	}

	/** A frame that fills the whole image with one colour. */
	GifBytes frame(int delay, int width, int height, int index) {
		return frame(delay, 0, -1, false, 0, 0, width, height, fill(width * height, index));
	}

	byte[] bytes() {
		// Each call appends another trailer, so call bytes or writeTo only once per builder.
		write(0x3b);
		return out.toByteArray();
	}

	File writeTo(File file) throws IOException {
		// Creates folders such as Album so nested paths can be written.
		file.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(file)) {
			stream.write(bytes());
		}
		return file;
	}

	private void write(int... values) {
		for (int value : values)
			out.write(value);
	}
}
