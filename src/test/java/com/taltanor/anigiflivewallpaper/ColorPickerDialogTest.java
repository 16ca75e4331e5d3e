/*
 * Drives ColorPickerDialog with synthetic touches on its picker view and checks what its two
 * panels show and report. Each test opens the dialog on white over a new activity. Picked colours
 * collect in the selected list.
 */
package com.taltanor.anigiflivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {
	private final List<Integer> selected = new ArrayList<>();
	private ColorPickerDialog dialog;
	private ColorPickerView picker;

	@Before
	public void open() {
		dialog = new ColorPickerDialog(Robolectric.setupActivity(android.app.Activity.class), Color.WHITE);
		dialog.setOnColorSelectedListener(selected::add);
		dialog.show();
		picker = dialog.findViewById(R.id.color_picker_view);
		// Gives the picker real bounds so touch positions map to known colours. At density 1 the
		// square spans x 10..290 and the hue bar x 300..330, both over y 10..230.
		picker.layout(0, 0, 340, 240);
	}

	private void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_DOWN is enough for the picker to take the colour under it.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private int panel(int id) {
		return ((ColorPickerPanelView) dialog.findViewById(id)).getColor();
	}

	@Test
	public void touchedColourIsReportedByTheNewPanel() {
		assertEquals(Color.WHITE, panel(R.id.new_color_panel));
		// the top right corner of the square: full saturation and value of the hue (red for white)
		touch(picker.getDrawingOffset() + 280, 0);
		assertEquals(Color.RED, panel(R.id.new_color_panel));
		// the middle of the hue bar, on the right: hue 180
		touch(330, 120);
		assertEquals(Color.CYAN, panel(R.id.new_color_panel));
		// The old panel keeps the colour the dialog opened with, whatever was touched since.
		assertEquals(Color.WHITE, panel(R.id.old_color_panel));

		dialog.findViewById(R.id.new_color_panel).performClick();
		assertEquals(List.of(Color.CYAN), selected);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void oldPanelClosesWithoutReporting() {
		// The corner clamps to saturation 0 and value 1, which is white again. The point is that
		// closing through the old panel reports nothing.
		touch(0, 0);
		dialog.findViewById(R.id.old_color_panel).performClick();
		assertEquals(List.of(), selected);
		assertFalse(dialog.isShowing());
	}
}
