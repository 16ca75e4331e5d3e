/*
 * Task that the engine posts to the service handler; each run draws one frame through drawFrame.
 */
package com.taltanor.anigiflivewallpaper;

final class FrameRunnable implements Runnable {
	final GifWallpaperEngine engine;

	FrameRunnable(GifWallpaperEngine engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		this.engine.drawFrame();
	}
};
