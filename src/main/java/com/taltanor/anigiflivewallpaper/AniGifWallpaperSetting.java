/*
 * Builds the settings screen from R.xml.settings and attaches click listeners. The GIF choice goes
 * to the file browser, and each colour key goes to its own colour-picker listener.
 */
package com.taltanor.anigiflivewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen that the wallpaper picker opens. The preferences are kept in "AniGifsettings",
 * under the keys aniGifLWP reads.
 */
public class AniGifWallpaperSetting extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before addPreferencesFromResource so the inflated preferences read and
		// write this file and not the default one. The service and the tests open the same name.
		getPreferenceManager().setSharedPreferencesName("AniGifsettings");
		addPreferencesFromResource(R.xml.settings);

		findPreference("aniGifFile").setOnPreferenceClickListener(new FileListPreferenceListener(this));
		// Each colour key gets a separate listener instance. A listener remembers the preference
		// clicked last and writes the picked colour back under that key.
		findPreference("backgroundcolor").setOnPreferenceClickListener(new ColorPreferenceListener());
		findPreference("gradient_end_color").setOnPreferenceClickListener(new ColorPreferenceListener());
	}
}
