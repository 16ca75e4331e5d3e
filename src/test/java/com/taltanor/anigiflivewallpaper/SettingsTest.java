/*
 * Checks that the settings screen and a running wallpaper share state through the AniGifsettings
 * preferences. Changing a list or check preference updates the live service's fields at once. Each
 * colour preference opens ColorPickerDialog on the stored value and commits the colour chosen
 * there. The GIF preference starts the fileList activity.
 */
package com.taltanor.anigiflivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	@Test
	public void choicesReachTheRunningWallpaper() {
		WallpaperHost.mountSdcard(sdcard.getRoot());
		// The wallpaper starts first, so it is already listening when the preferences change.
		aniGifLWP service = WallpaperHost.startWallpaper().service;
		AniGifWallpaperSetting settings = Robolectric.setupActivity(AniGifWallpaperSetting.class);

		((ListPreference) settings.findPreference("aniGravity")).setValue("119");
		((CheckBoxPreference) settings.findPreference("gradient")).setChecked(true);
		((ListPreference) settings.findPreference("gradient_method")).setValue("6");
		// List values are stored as strings and reach the service as ints: "119" becomes 119.
		assertEquals(119, service.gravity);
		assertTrue(service.gradientEnabled);
		assertEquals(6, service.gradientMethod);

		SharedPreferences stored = settings.getSharedPreferences("AniGifsettings", 0);
		// A stored end colour shows the dialog opens on the saved value, not the black default.
		stored.edit().putInt("gradient_end_color", Color.BLUE).commit();
		for (String key : new String[] { "backgroundcolor", "gradient_end_color" }) {
			Preference preference = settings.findPreference(key);
			preference.getOnPreferenceClickListener().onPreferenceClick(preference);
			// ShadowDialog keeps the dialog shown last, which is the one this click just opened.
			ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
			assertEquals(stored.getInt(key, Color.BLACK),
					((ColorPickerPanelView) dialog.findViewById(R.id.old_color_panel)).getColor());
			((ColorPickerView) dialog.findViewById(R.id.color_picker_view)).setColor(0xff123456);
			// Clicking the new panel delivers the colour to ColorPreferenceListener, which commits
			// it under this key.
			dialog.findViewById(R.id.new_color_panel).performClick();
			assertEquals(0xff123456, stored.getInt(key, 0));
		}
		assertEquals(0xff123456, service.backgroundColor);
		assertEquals(0xff123456, service.gradientEndColor);
	}

	@Test
	public void choosingTheGifOpensTheFileList() {
		AniGifWallpaperSetting settings = Robolectric.setupActivity(AniGifWallpaperSetting.class);
		Preference choose = settings.findPreference("aniGifFile");
		choose.getOnPreferenceClickListener().onPreferenceClick(choose);
		// Under Robolectric the started intent is only recorded, so the test reads it back instead
		// of seeing a new screen.
		assertEquals(fileList.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
