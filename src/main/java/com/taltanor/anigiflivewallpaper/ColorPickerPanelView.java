/*
 * Fills its whole area with one stored colour, black until set. setColor invalidates so the next
 * draw shows the change, and getColor lets the dialog and the tests read back what is shown.
 */
package com.taltanor.anigiflivewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour: ColorPickerDialog's old and new colour.
 */
public final class ColorPickerPanelView extends View {
	private int color = Color.BLACK;

	public ColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public final int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color);
	}
}
