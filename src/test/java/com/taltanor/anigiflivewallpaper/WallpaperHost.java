/*
 * Stands in for the device around the app. Each static step sets up one part of Android's side,
 * and both the tests and run chain the steps. mountSdcard must come before anything reads storage.
 * startWallpaper attaches and shows an engine, and surfaceCanvas fetches the canvas that drawn
 * later reads and clears. await joins worker threads before the main looper is drained. run
 * follows a user's path and prints the wallpaper's drawing, the settings, the file rows and two
 * rounds of frames.
 */
package com.taltanor.anigiflivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start. Robolectric hosts the app here; this class does the phone's part and no more, and the
 * app's own classes do the rest: it mounts a folder as external storage, creates the wallpaper
 * service and its engine as the wallpaper manager does, opens the settings screen as the picker's
 * Settings button does, clicks "choose GIF", lists the file browser's rows, clicks the folders and
 * the GIF named by -Dpick, then prints the frames that the wallpaper draws:
 *
 *   mvn -B -q test -Dtest=WallpaperHost -Dsdcard=DIR [-Dpick=relative/path.gif]
 *
 * The tests use its steps too.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	static void mountSdcard(File dir) {
		// Both the state and the directory are set: code that checks the state sees a card, and
		// the external storage directory is dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
	}

	/** Creates the service and its engine, on a visible 480x800 surface that it may draw on. */
	static GifWallpaperEngine startWallpaper() {
		return startWallpaper(Robolectric.setupService(aniGifLWP.class));
	}

	/** Gives a created service its engine, as the wallpaper manager does when it attaches. */
	static GifWallpaperEngine startWallpaper(aniGifLWP service) {
		GifWallpaperEngine engine = (GifWallpaperEngine) service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// The calls follow the manager's order of create, surface size, then visibility, so the
		// engine has a size before it is asked to draw.
		engine.onCreate(holder);
		// the window manager sets this when it gives the wallpaper its surface
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		// 480x800 is the size that all the drawn positions in the tests assume.
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	/** Waits for the app's threads of that kind, such as GifLoadThread, to post their results. */
	static void await(Class<? extends Thread> kind) throws InterruptedException {
		// Only threads alive at this moment are joined. One started after the loop is not waited
		// for.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (kind.isInstance(thread))
				thread.join();
	}

	/** The surface's canvas: under Robolectric it is the same one on every lock, and records what is drawn. */
	static Canvas surfaceCanvas(GifWallpaperEngine engine) {
		SurfaceHolder holder = engine.getSurfaceHolder();
		// Locking once fetches the shared canvas. It is posted back at once so the engine can lock
		// it again.
		Canvas canvas = holder.lockCanvas();
		holder.unlockCanvasAndPost(canvas);
		return canvas;
	}

	/** What was drawn on the canvas since the last call: fills, bitmaps and their places, texts. */
	static String drawn(Canvas canvas) {
		ShadowCanvas shadow = Shadow.extract(canvas);
		// The lines from visualize are trimmed, blank lines are collapsed, and each line is
		// indented by two spaces.
		StringBuilder s = new StringBuilder(("\n" + ShadowCanvas.visualize(canvas).trim()).replaceAll("\n+", "\n  "));
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			s.append("\n  text: ").append(shadow.getDrawnTextEvent(i).text);
		// Clearing the record means the next call reports only what is drawn after this one.
		shadow.resetCanvasHistory();
		return s.toString();
	}

	/**
	 * Builds each row through getView, as the ListView would, and prints its name, size and time.
	 */
	private static void printRows(fileList list) {
		System.out.println("file list of " + list.currentPath + ":");
		for (int i = 0; i < list.adapter.getCount(); i++) {
			ViewGroup row = (ViewGroup) list.adapter.getView(i, null, list.listView);
			System.out.println("  " + ((TextView) row.findViewById(R.id.filename)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.filesize)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.filetime)).getText());
		}
	}

	private static void click(fileList list, String name) {
		// Matches the exact name in the current folder. A name that is not there throws rather
		// than clicking nothing.
		for (int i = 0; i < list.entries.size(); i++)
			if (((FileEntry) list.entries.get(i)).getName().equals(name)) {
				System.out.println("click " + name);
				list.listView.performItemClick((View) null, i, i);
				return;
			}
		throw new IllegalArgumentException(name + " is not in the list");
	}

	@Test
	public void run() throws Exception {
		// -Dsdcard is required: without it, new File gets null and throws.
		mountSdcard(new File(System.getProperty("sdcard")));
		GifWallpaperEngine engine = startWallpaper();
		Canvas canvas = surfaceCanvas(engine);
		await(GifLoadThread.class);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("wallpaper: " + drawn(canvas));

		AniGifWallpaperSetting settings = Robolectric.setupActivity(AniGifWallpaperSetting.class);
		PreferenceScreen screen = settings.getPreferenceScreen();
		System.out.println("settings:");
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			System.out.println("  " + preference.getTitle() + " [" + preference.getKey() + "] = "
					+ preference.getSharedPreferences().getAll().get(preference.getKey()));
		}
		Preference choose = settings.findPreference("aniGifFile");
		System.out.println("click " + choose.getTitle());
		choose.getOnPreferenceClickListener().onPreferenceClick(choose);

		// The list is built from the intent the settings click recorded, so whatever that intent
		// carries reaches fileList.
		fileList list = Robolectric.buildActivity(fileList.class, shadowOf(settings).getNextStartedActivity())
				.setup().get();
		printRows(list);
		String pick = System.getProperty("pick");
		if (pick == null)
			return;
		// pick is split on /. Every name but the last is a folder clicked in turn, and the last is
		// the GIF.
		String[] names = pick.split("/");
		for (int i = 0; i < names.length - 1; i++) {
			click(list, names[i]);
			printRows(list);
		}
		click(list, names[names.length - 1]);
		System.out.println("wallpaper: " + drawn(canvas));

		await(GifLoadThread.class);
		aniGifLWP service = engine.service;
		// Runs two rounds of the GIF's frames, and at least two steps even with nothing loaded: 3
		// frames give 6 steps, 0 frames give 2.
		for (int n = 0; n < 2 * Math.max(1, service.cache.getFrameCount()); n++) {
			// The index is read before the task runs, because the task moves currentFrame on.
			int index = service.currentFrame;
			shadowOf(Looper.getMainLooper()).runToNextTask();
			System.out.println("frame " + index + ", delay " + service.cache.getDelay(index) + " ms: " + drawn(canvas));
		}
	}
}
