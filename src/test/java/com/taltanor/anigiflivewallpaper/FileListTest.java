/*
 * Exercises the fileList activity against a temporary folder mounted as external storage. The
 * folder holds a top-level GIF, one inside Album, a hidden GIF and a text file. The tests check
 * which entries are listed and in what order, folder navigation with the back key, and that
 * picking a GIF stores its path and finishes. They also check that a row's thumbnail arrives from
 * a loader thread and is then reused, that the banner refreshes every minute, and that a toast
 * appears when no card is mounted.
 */
package com.taltanor.anigiflivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {
	@Rule
	public TemporaryFolder sdcard = new TemporaryFolder();

	private File root;

	@Before
	public void mount() throws Exception {
		root = sdcard.getRoot();
		WallpaperHost.mountSdcard(root);
		// b.gif is 144x36, so the test can check the size of its thumbnail.
		new GifBytes(144, 36).frame(0, 144, 36, GifBytes.GREEN).writeTo(new File(root, "b.gif"));
		// The upper-case extension still gets listed, as inner.GIF below. writeTo creates the
		// Album folder.
		new GifBytes(4, 4).frame(0, 4, 4, GifBytes.RED).writeTo(new File(root, "Album/inner.GIF"));
		// Neither .hidden.gif nor notes.txt shows up in the expected listing below.
		new GifBytes(4, 4).frame(0, 4, 4, GifBytes.RED).writeTo(new File(root, ".hidden.gif"));
		sdcard.newFile("notes.txt");
	}

	@After
	public void awaitThumbnails() throws InterruptedException {
		// Joins any thumbnail loader still running so it cannot touch the folder after
		// TemporaryFolder deletes it.
		WallpaperHost.await(BitmapLoaderThread.class);
	}

	private static List<String> names(fileList list) {
		List<String> names = new ArrayList<>();
		// entries holds plain Objects, so each one is cast to FileEntry.
		for (Object entry : list.entries)
			names.add(((FileEntry) entry).getName());
		return names;
	}

	@Test
	public void browsesFoldersAndStoresThePickedGif() {
		File album = new File(root, "Album");
		// A fixed modified time lets the row's time text be checked against the same format.
		album.setLastModified(1700000000000L);
		fileList list = Robolectric.buildActivity(fileList.class).setup().get();
		// The expected order puts the GIF before the folder, which plain alphabetical order by
		// name would not.
		assertEquals(List.of("b.gif", "Album"), names(list));
		TextView time = list.adapter.getView(1, null, list.listView).findViewById(R.id.filetime);
		// The row shows yyyy/MM/dd-HH:mm:ss in the default time zone. The expected text is
		// formatted the same way rather than written out.
		assertEquals(new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss").format(new Date(album.lastModified())), time.getText().toString());

		// Clicking a folder row replaces the entries with that folder's contents.
		list.listView.performItemClick((View) null, 1, 1);
		assertEquals(List.of("inner.GIF"), names(list));
		// Back inside a subfolder is consumed and goes up one level instead of closing the list.
		assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(root.getPath(), list.currentPath);
		assertEquals(List.of("b.gif", "Album"), names(list));

		// Clicking a GIF row stores its full path under aniGifFile in AniGifsettings and finishes
		// the activity.
		list.listView.performItemClick((View) null, 0, 0);
		assertEquals(new File(root, "b.gif").getPath(),
				list.getSharedPreferences("AniGifsettings", 0).getString("aniGifFile", null));
		assertTrue(list.isFinishing());
	}

	@Test
	public void gifRowGetsItsThumbnailAfterLoadingThenFromTheCache() throws Exception {
		fileList list = Robolectric.buildActivity(fileList.class).setup().get();
		// A ListView creates no child rows until it is measured and laid out. Without this,
		// getChildAt(0) would be null.
		list.listView.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		list.listView.layout(0, 0, 480, 800);
		ImageView image = list.listView.getChildAt(0).findViewById(R.id.imageView1);
		// Until its thumbnail is loaded, a GIF row shows the images placeholder.
		assertEquals(R.drawable.images, shadowOf(image.getDrawable()).getCreatedFromResId());

		// First join the loader, then run what it posted to the main looper, where the ImageView
		// gets updated.
		WallpaperHost.await(BitmapLoaderThread.class);
		shadowOf(Looper.getMainLooper()).idle();
		Drawable thumbnail = image.getDrawable();
		// The 144x36 GIF comes back as a 72x72 thumbnail.
		assertEquals(72, ((BitmapDrawable) thumbnail).getBitmap().getWidth());
		assertEquals(72, ((BitmapDrawable) thumbnail).getBitmap().getHeight());

		// A new row for the same position gets the very same Drawable object, so the thumbnail
		// comes from a cache and not a second load.
		View row = list.adapter.getView(0, null, list.listView);
		assertSame(thumbnail, ((ImageView) row.findViewById(R.id.imageView1)).getDrawable());
	}

	@Test
	public void adBannerRefreshesEachMinuteUntilTheListIsDestroyed() {
		ActivityController<fileList> controller = Robolectric.buildActivity(fileList.class).setup();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The first scheduled main-looper task is the banner refresh. Running it must schedule the
		// next one exactly 60000 ms later.
		long refresh = main.getNextScheduledTaskTime().toMillis();
		main.runToNextTask();
		assertEquals(refresh + 60000, main.getNextScheduledTaskTime().toMillis());
		controller.destroy();
		main.idleFor(Duration.ofMinutes(1));
		// After destroy the pending refresh is gone: a minute later nothing is scheduled, which
		// the looper reports as a zero time.
		assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
	}

	@Test
	public void missingSdCardIsToldAndClosesTheList() {
		// This overrides the mounted state set in @Before, so this test alone sees no card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		fileList list = Robolectric.buildActivity(fileList.class).setup().get();
		assertEquals("Can't found SD Card!!!", ShadowToast.getTextOfLatestToast());
		assertTrue(list.isFinishing());
	}
}
