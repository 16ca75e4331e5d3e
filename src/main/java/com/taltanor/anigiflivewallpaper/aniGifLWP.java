/*
 * Wallpaper service holding the animation settings and the GIF decoder that its engine reads,
 * loaded from the "AniGifsettings" preferences on create. Later preference changes update those
 * fields; a new GIF path makes the engine show a loading message, clears animationReady, resets
 * the frame counters and starts a GifLoadThread. onDestroy empties a temporary directory on
 * external storage and stops listening for changes.
 */
package com.taltanor.anigiflivewallpaper;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Gravity;

import java.io.File;

/**
 * Live wallpaper that shows an animated GIF.
 */
public class aniGifLWP extends WallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Play states; only stateLoading is ever assigned, in the constructor.
	 */
	private static int stateIdle = 0,
	stateLoading = 1,
	statePlaying = 2,
	statePaused = 3,
	stateStopped = 4,
	stateSeeking = 5,
	stateDone = 6,
	stateFailed = 7;

	private SharedPreferences preferences;
	GifWallpaperEngine engine;

	final Handler handler = new WallpaperHandler(this);
	private int playState;
	GifDecoder cache;
	int gravity ;
	int backgroundColor;
	boolean gradientEnabled;
	int gradientMethod;
	int gradientEndColor;
	private int frameCounter;

	public int currentFrame ;
	boolean animationReady;


	public aniGifLWP() {
		super();
		this.playState = stateLoading;
		cache = null;
		gravity = Gravity.CENTER;
		backgroundColor = Color.BLACK;
		gradientEnabled = false;
		gradientMethod=0;
		gradientEndColor=Color.BLACK;
		frameCounter = 0;
		currentFrame = 0;
		animationReady = false;

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// fileList writes the chosen GIF to this same file and mode, so its commit reaches
		// onSharedPreferenceChanged here.
		preferences = this.getSharedPreferences("AniGifsettings", MODE_PRIVATE);
		preferences.registerOnSharedPreferenceChangeListener(this);

		cache=new GifDecoder();

		String aniGifFile =preferences.getString("aniGifFile", null);
		// A saved path whose file no longer exists is dropped, so no load is started for it.
		if (aniGifFile != null && !"".equals(aniGifFile)
				&& !(new File(aniGifFile)).exists()) aniGifFile = null ;

		if (aniGifFile != null && !"".equals(aniGifFile)) {

			currentFrame = 0;
			frameCounter = 0;
			new GifLoadThread(this,aniGifFile).start();
		}

		// Gravity is stored as a string and parsed; the default "17" is Gravity.CENTER, matching
		// the constructor.
		gravity =Integer.parseInt(preferences.getString("aniGravity","17"));
		backgroundColor = preferences.getInt("backgroundcolor", Color.BLACK);
		this.gradientEnabled = preferences.getBoolean("gradient",false);
		this.gradientMethod = Integer.parseInt(preferences.getString("gradient_method", "0"));
		this.gradientEndColor = preferences.getInt("gradient_end_color", Color.BLACK);

	}

	@Override
	public Engine onCreateEngine() {
		engine = new GifWallpaperEngine(this);
		return engine;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		//clean cache file
		String path=Environment.getExternalStorageDirectory().getPath()+"/.tmpgif/";
		File dir=new File(path);
		if (dir.exists()) {
			File[] files= dir.listFiles();
			if (files != null) {
				for (File file:files){
					file.delete();
				}
			}
		}

		preferences.unregisterOnSharedPreferenceChangeListener(this);

	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

		if (key.equals("aniGifFile")) {
			String filepath = prefs.getString(key, null);
			// An empty or null path leaves the current animation untouched.
			if (filepath != null && !"".equals(filepath)) {
				// Relies on onCreateEngine having run, since engine is only assigned there.
				engine.drawMessage(getString(R.string.loading));
				animationReady = false;
				currentFrame = 0;
				frameCounter = 0;
				new GifLoadThread(this,filepath).start();
			}
		} else if (key.equals("aniGravity")) {
			gravity =Integer.parseInt(prefs.getString(key,"17"));

		} else if (key.equals("backgroundcolor")) {
			backgroundColor = prefs.getInt(key, Color.BLACK);
		} else if (key.equals("gradient")) {
			this.gradientEnabled = this.preferences.getBoolean(key,false);
		} else if (key.equals("gradient_method")) {
			this.gradientMethod = Integer.parseInt(this.preferences.getString(key, "0"));
		} else if (key.equals("gradient_end_color")) {
			this.gradientEndColor = this.preferences.getInt(key, Color.BLACK);
		}

	}

}
