/*
 * Preference click listener that opens the fileList browser activity from the settings screen.
 */
package com.taltanor.anigiflivewallpaper;

import android.content.Intent;
import android.preference.Preference;

final class FileListPreferenceListener implements Preference.OnPreferenceClickListener{
	final AniGifWallpaperSetting settings;

        FileListPreferenceListener(AniGifWallpaperSetting aniGifWallpaperSetting){
                this.settings = aniGifWallpaperSetting;
        }

        public final boolean onPreferenceClick(Preference preference)
        {
			Intent intent = new Intent(this.settings.getBaseContext(),fileList.class);
            this.settings.startActivity(intent);
            // Returning false reports the click as unhandled, so the preference's default click
            // handling still runs.
            return false;
        }

}
