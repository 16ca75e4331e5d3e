/*
 * Runs the wallpaper service and its engine on a simulated 480x800 surface and checks what reaches
 * the canvas as GIFs are chosen through the AniGifsettings preferences. Each test GIF is 60x40
 * with one solid colour per frame. start stores the path, attaches an engine, joins GifLoadThread
 * and drains the main looper so playback has begun. Timing is read off the paused main looper:
 * nextTask runs one posted task and returns how far the clock moved to reach it. The tests cover
 * playback with per-frame delays, a GIF loaded before any engine, a failed load, switching files
 * and each drawing setting.
 */
package com.taltanor.anigiflivewallpaper;

import static com.taltanor.anigiflivewallpaper.GifBytes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.os.Looper;
import android.os.SystemClock;


import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GifWallpaperTest {
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	private SharedPreferences preferences;
	private GifWallpaperEngine engine;
	private Canvas canvas;

	@Before
	public void mount() {
		WallpaperHost.mountSdcard(sdcard.getRoot());
		preferences = RuntimeEnvironment.getApplication()
				.getSharedPreferences("AniGifsettings", Context.MODE_PRIVATE);
	}

	/**
	 * Frame i gets colour index i % 4 and a delay of delays[i] hundredths.
	 */
	private String gif(String name, int... delays) throws Exception {
		GifBytes gif = new GifBytes(60, 40);
		for (int i = 0; i < delays.length; i++)
			gif.frame(delays[i], 60, 40, i % 4);
		return gif.writeTo(new File(sdcard.getRoot(), name)).getPath();
	}

	/** Stores the file as the chosen GIF, starts the wallpaper and lets it load the file. */
	private void start(String path) throws Exception {
		// Committed before the engine starts, so the service finds the path when it loads.
		preferences.edit().putString("aniGifFile", path).commit();
		engine = WallpaperHost.startWallpaper();
		canvas = WallpaperHost.surfaceCanvas(engine);
		WallpaperHost.await(GifLoadThread.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the next task on the main looper; gives how far the clock moved to reach it. */
	private static long nextTask() {
		long start = SystemClock.uptimeMillis();
		shadowOf(Looper.getMainLooper()).runToNextTask();
		return SystemClock.uptimeMillis() - start;
	}

	@Test
	public void playsTheStoredGifFrameByFrameWithItsDelays() throws Exception {
		start(gif("anim.gif", 10, 20, 30));

		long[] delays = { 100, 200, 300 };
		for (int i = 0; i < 4; i++) {
			// Example: with currentFrame 1 the step waits delays[0] = 100 ms and leaves
			// currentFrame at 2. With currentFrame 0 it waits delays[2] = 300 ms.
			int frame = engine.service.currentFrame;
			// the next frame is drawn once the one before it has shown for its own delay
			assertEquals(delays[(frame + 2) % 3], nextTask());
			assertEquals((frame + 1) % 3, engine.service.currentFrame);
			// The 60x40 frame sits centred: (480 - 60) / 2 = 210 and (800 - 40) / 2 = 380.
			assertTrue(WallpaperHost.drawn(canvas).contains("Bitmap at (210,380) with height=40 and width=60"));
		}

		// Destroying the service leaves the .tmpgif folder of frame files empty.
		engine.service.onDestroy();
		assertEquals(0, new File(sdcard.getRoot(), ".tmpgif").list().length);
	}

	@Test
	public void gifLoadedBeforeTheEngineExistsPlaysOnceTheEngineShows() throws Exception {
		preferences.edit().putString("aniGifFile", gif("anim.gif", 10, 20)).commit();
		// A service with no engine yet still loads the stored GIF when it is created.
		aniGifLWP service = Robolectric.setupService(aniGifLWP.class);
		WallpaperHost.await(GifLoadThread.class);
		shadowOf(Looper.getMainLooper()).idle();

		engine = WallpaperHost.startWallpaper(service);
		String drawn = WallpaperHost.drawn(WallpaperHost.surfaceCanvas(engine));
		// The engine draws the already loaded frame as soon as it is attached and shown.
		assertTrue(drawn, drawn.contains("Bitmap at (210,380) with height=40 and width=60"));
		// The next frame comes 100 ms later, the first frame's 10 hundredths, and leaves
		// currentFrame at 0 in this two-frame GIF.
		assertEquals(100, nextTask());
		assertEquals(0, engine.service.currentFrame);
	}

	@Test
	public void fileThatFailsToLoadShowsTheMessageAndStartsNoFrames() throws Exception {
		// The engine runs before the path is stored, so the preference change alone has to start
		// the load.
		engine = WallpaperHost.startWallpaper();
		canvas = WallpaperHost.surfaceCanvas(engine);
		// An empty file stands as the broken GIF.
		preferences.edit().putString("aniGifFile", sdcard.newFile("broken.gif").getPath()).commit();
		WallpaperHost.await(GifLoadThread.class);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(WallpaperHost.drawn(canvas).endsWith("text: The GIF could not be loaded"));
		// A zero next-task time means nothing is scheduled, so no frame loop starts after the
		// failed load.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void choosingAnotherFileShowsLoadingAndRestartsAtItsFirstFrame() throws Exception {
		start(gif("first.gif", 10, 10, 10));
		// Draining the looper in start already moved the first file past frame 0.
		assertNotEquals(0, engine.service.currentFrame);

		preferences.edit().putString("aniGifFile", gif("second.gif", 70, 80)).commit();
		// The loading text is drawn right away, before the new file has been read.
		assertTrue(WallpaperHost.drawn(canvas).endsWith("text: Loading the GIF…"));
		WallpaperHost.await(GifLoadThread.class);
		// Once the second file loads, the first task runs without waiting and leaves currentFrame
		// at 1. The next waits 700 ms, the new file's first delay, so none of the old file's
		// timing carries over.
		assertEquals(0, nextTask());
		assertEquals(1, engine.service.currentFrame);
		assertEquals(700, nextTask());
	}

	@Test
	public void eachSettingChangesTheNextFrame() throws Exception {
		start(gif("anim.gif", 10, 10));

		// Both settings reach the next frame drawn: the fill colour, and the bitmap at (0,760)
		// stretched to 480x40.
		preferences.edit().putString("aniGravity", "80").putInt("backgroundcolor", 0xff336699).commit();
		// Clears the record so the assertions see only the next frame.
		WallpaperHost.drawn(canvas);
		nextTask();
		String drawn = WallpaperHost.drawn(canvas);
		assertTrue(drawn, drawn.contains("draw color " + 0xff336699));
		assertTrue(drawn, drawn.contains("Bitmap at (0,760) with height=40 and width=480"));

		preferences.edit().putBoolean("gradient", true).putString("gradient_method", "5")
				.putInt("gradient_end_color", Color.YELLOW).commit();
		nextTask();
		// With the gradient on, the background becomes a rectangle painted with a LinearGradient
		// instead of a plain colour fill.
		ShadowCanvas shadow = Shadow.extract(canvas);
		LinearGradient gradient = (LinearGradient) shadow.getDrawnRect(0).paint.getShader();
		assertFalse(WallpaperHost.drawn(canvas).contains("draw color"));
		// direction 5 runs from the top right to the bottom left
		float[] line = { 480, 0, 0, 800 };
		// LinearGradient has no getters, so its end points and colours are read from its fields by
		// reflection.
		String[] fields = { "mX0", "mY0", "mX1", "mY1" };
		for (int i = 0; i < 4; i++)
			assertEquals(line[i], (float) ReflectionHelpers.getField(gradient, fields[i]), 0);
		long[] colors = ReflectionHelpers.getField(gradient, "mColorLongs");
		// The gradient runs from backgroundcolor to gradient_end_color.
		assertEquals(0xff336699, Color.toArgb(colors[0]));
		assertEquals(Color.YELLOW, Color.toArgb(colors[1]));
	}
}
