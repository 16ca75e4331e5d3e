/*
 * Feeds GifBytes streams straight into one GifDecoder and checks its result code, frame count,
 * delays and decoded pixels. read returns 1 for unreadable input and 0 on success. getDelay gives
 * milliseconds, or -1 past the last frame. lastFramePixels holds the composed ARGB image after the
 * final frame, which the interlace and disposal tests compare against GifBytes.ARGB. The decoder
 * stores frames as files on external storage, so each test mounts a temporary folder.
 */
package com.taltanor.anigiflivewallpaper;

import static com.taltanor.anigiflivewallpaper.GifBytes.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import java.io.ByteArrayInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	private final GifDecoder decoder = new GifDecoder();

	@Before
	public void mount() {
		WallpaperHost.mountSdcard(sdcard.getRoot());
	}

	private int read(byte[] gif) {
		return decoder.read(new ByteArrayInputStream(gif));
	}

	@Test
	public void brokenFilesGiveErrorAndNoFrames() {
		assertEquals(1, read("PNG89a and more".getBytes()));
		assertEquals(0, decoder.getFrameCount());

		// a code size of 13 bits, more than the 4096-entry tables hold
		byte[] gif = new GifBytes(4, 4).frame(0, 4, 4, RED).bytes();
		// Byte 43 is the LZW minimum code size. Before it come 6 header, 7 screen descriptor, 12
		// colour table, 8 control and 10 image descriptor bytes: 6 + 7 + 12 + 8 + 10 = 43.
		gif[43] = 13;
		assertEquals(1, read(gif));
		assertEquals(0, decoder.getFrameCount());
	}

	@Test
	public void framesKeepTheirDelaysAndColours() {
		assertEquals(0, read(new GifBytes(16, 16).frame(10, 16, 16, RED).frame(25, 16, 16, BLUE).bytes()));
		assertEquals(2, decoder.getFrameCount());
		// A delay of 10 hundredths reads back as 100 ms.
		assertEquals(100, decoder.getDelay(0));
		assertEquals(250, decoder.getDelay(1));
		assertEquals(-1, decoder.getDelay(2));
		// the frames come back from their JPEG files under /.tmpgif/
		int pixel = decoder.getFrame(1).getPixel(8, 8);
		// The frames go through lossy JPEG, so channels are only compared within 16.
		assertEquals(0, Color.red(pixel), 16);
		assertEquals(255, Color.blue(pixel), 16);
		// Asking for frame 2 of two frames gives the first frame's red.
		assertEquals(255, Color.red(decoder.getFrame(2).getPixel(8, 8)), 16);
	}

	@Test
	public void interlacedRowsGoToTheirPlaces() {
		// a column of 8 rows, stored in the passes' order 0, 4, 2, 6, 1, 3, 5, 7; row r is colour r % 4
		read(new GifBytes(1, 8).frame(0, 0, -1, true, 0, 0, 1, 8, 0, 0, 2, 2, 1, 3, 1, 3).bytes());
		// The stored pixels 0, 0, 2, 2, 1, 3, 1, 3 belong to rows 0, 4, 2, 6, 1, 3, 5, 7, and each
		// pixel equals its row modulo 4. Any row placed wrongly therefore shows a different
		// colour.
		for (int row = 0; row < 8; row++)
			assertEquals(ARGB[row % 4], decoder.lastFramePixels[row]);
	}

	@Test
	public void transparentPixelsKeepThePreviousFrameAndDisposalClearsOrRestores() {
		// The second frame has disposal 2 and WHITE as its transparent index. Its white first
		// pixel lets the first frame's blue through, while its second pixel turns green.
		GifBytes gif = new GifBytes(2, 1).frame(0, 2, 1, BLUE)
				.frame(0, 2, WHITE, false, 0, 0, 2, 1, WHITE, GREEN);
		read(gif.bytes());
		assertArrayEquals(new int[] { ARGB[BLUE], ARGB[GREEN] }, decoder.lastFramePixels);

		// disposal method 2 of the second frame clears its area before a third frame covers x = 1 only
		gif = new GifBytes(2, 1).frame(0, 2, 1, BLUE)
				.frame(0, 2, WHITE, false, 0, 0, 2, 1, WHITE, GREEN)
				.frame(0, 0, -1, false, 1, 0, 1, 1, WHITE);
		read(gif.bytes());
		// After disposal 2, x = 0 falls back to the background index RED rather than the earlier
		// blue.
		assertArrayEquals(new int[] { ARGB[RED], ARGB[WHITE] }, decoder.lastFramePixels);

		// disposal method 3 of a blue pixel at x = 0 restores the white frame before a green one at x = 1
		gif = new GifBytes(2, 1).frame(0, 2, 1, WHITE)
				.frame(0, 3, -1, false, 0, 0, 1, 1, BLUE)
				.frame(0, 0, -1, false, 1, 0, 1, 1, GREEN);
		read(gif.bytes());
		// Disposal 3 puts back what lay under the blue pixel, which is the white first frame.
		assertArrayEquals(new int[] { ARGB[WHITE], ARGB[GREEN] }, decoder.lastFramePixels);
	}

	@Test
	public void delaysOfASecondFileReplaceTheFirst() {
		read(new GifBytes(4, 4).frame(10, 4, 4, RED).frame(20, 4, 4, GREEN).bytes());
		read(new GifBytes(4, 4).frame(50, 4, 4, BLUE).bytes());
		// Reading a second stream with the same decoder drops the first file's two frames and
		// their delays.
		assertEquals(1, decoder.getFrameCount());
		assertEquals(500, decoder.getDelay(0));
	}
}
