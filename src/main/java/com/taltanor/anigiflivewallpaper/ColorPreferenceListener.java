/*
 * Reads the clicked preference's key, defaulting to black, and opens ColorPickerDialog on that
 * colour. When a colour is selected it commits it as an int under the same key. The preference
 * from the latest click is kept in a field between the two callbacks, so each instance serves one
 * key at a time.
 */
package com.taltanor.anigiflivewallpaper;

import android.graphics.Color;
import android.preference.Preference;

/**
 * Opens ColorPickerDialog with the colour stored under the clicked preference's key, and stores
 * the selected colour there as int.
 */
final class ColorPreferenceListener implements Preference.OnPreferenceClickListener, OnColorSelectedListener {
	private Preference preference;

	public final boolean onPreferenceClick(Preference preference) {
		this.preference = preference;
		ColorPickerDialog dialog = new ColorPickerDialog(preference.getContext(),
				preference.getSharedPreferences().getInt(preference.getKey(), Color.BLACK));
		dialog.setOnColorSelectedListener(this);
		dialog.show();
		return true;
	}

	public final void onColorSelected(int selectedColor) {
		preference.getEditor().putInt(preference.getKey(), selectedColor).commit();
	}
}
