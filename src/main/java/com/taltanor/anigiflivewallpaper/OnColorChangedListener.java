package com.taltanor.anigiflivewallpaper;

/**
 * Interface provide a way for a color editor to notify
 * a color change to its listener
 */
public interface OnColorChangedListener {

	/**
	 * Called for each change while picking, before any confirmation.
	 */
	public void onColorChanged(int color) ;

}
