package com.taltanor.anigiflivewallpaper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Decodes a GIF file into the owner's cache off the calling thread, then reports the result
 * through the owner's handler.
 */
final class GifLoadThread extends Thread {
	
	final aniGifLWP owner;
	/**
	 * 読み込むGIFのパス
	 */
	private String path;
	
	// Constructor =================================================
	GifLoadThread(aniGifLWP owner, String path) {
		super();
		this.owner = owner;
		this.path = path;
	}
	
	/**** Override function ********/
	@Override
	public void run() {
		int frameCount = 0;
		
		try {
			FileInputStream stream = new FileInputStream(path);
			owner.cache.read(stream);
			frameCount = owner.cache.getFrameCount();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// A missing file or zero decoded frames sends 1; on success animationReady is set before 0
		// is sent.
		if (frameCount > 0) {
			owner.animationReady = true;
			owner.handler.sendEmptyMessage(0);
		}
		else { /* gif failed */
			owner.handler.sendEmptyMessage(1);
		}
		
	}
};
