/*
 * Callback for the color confirmed in ColorPickerDialog, passed as an int color.
 */
package com.taltanor.anigiflivewallpaper;

public interface  OnColorSelectedListener {
		public void onColorSelected(int selectedColor) ;
}
