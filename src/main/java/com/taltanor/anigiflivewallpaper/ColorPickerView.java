/*
 * Holds the current colour as HSV in one array and draws it as two areas, both inset by
 * drawingOffset. The first is a square shaded for the current hue and the second is a vertical hue
 * bar. A touch sets either the hue or the saturation and value, each clamped to 0..1. colorChanged
 * then turns the array into ARGB, hands it to the listener and redraws. setColor takes the same
 * path, so a colour set in code also reaches the listener.
 */
package com.taltanor.anigiflivewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour: a saturation/value square for the current hue, and a hue bar on its right.
 * Touching or dragging in either reports the new colour to the listener.
 */
public final class ColorPickerView extends View {
	/**
	 * Seven stops run from red back round the wheel to red. The top of the bar is hue 360 and the
	 * bottom is 0, which matches the mapping in onTouchEvent.
	 */
	private static final int[] HUES = {
		0xffff0000, 0xffff00ff, 0xff0000ff, 0xff00ffff, 0xff00ff00, 0xffffff00, 0xffff0000 };

	private final float drawingOffset;
	private final float hueBarWidth;
	/**
	 * Hue in 0..360, saturation and value in 0..1; all zero means black until setColor or a touch.
	 */
	private final float[] hsv = { 0, 0, 0 };
	private final Paint paint = new Paint();
	private OnColorChangedListener listener;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are given in dp and scaled to pixels: at density 2 the inset is 20 px and the bar
		// is 60 px wide.
		float density = getResources().getDisplayMetrics().density;
		drawingOffset = 10 * density;
		hueBarWidth = 30 * density;
	}

	/**
	 * The inset from the view's edge to where the drawn picker starts.
	 */
	public final float getDrawingOffset() {
		return drawingOffset;
	}

	public final void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public final void setColor(int color) {
		Color.colorToHSV(color, hsv);
		colorChanged();
	}

	public final void refresh() {
		invalidate();
	}

	/**
	 * Leaves room on the right for a second inset and the hue bar. For a 340x240 view at density
	 * 1, the square spans x 10..290 and y 10..230.
	 */
	private RectF squareRect() {
		return new RectF(drawingOffset, drawingOffset,
				getWidth() - 2 * drawingOffset - hueBarWidth, getHeight() - drawingOffset);
	}

	/**
	 * For the same 340x240 view at density 1, the bar spans x 300..330 and y 10..230.
	 */
	private RectF hueRect() {
		return new RectF(getWidth() - drawingOffset - hueBarWidth, drawingOffset,
				getWidth() - drawingOffset, getHeight() - drawingOffset);
	}

	private void colorChanged() {
		// The listener is optional; the view still redraws without one.
		if (listener != null)
			listener.onColorChanged(Color.HSVToColor(hsv));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF square = squareRect();
		// The hue at full saturation and value is the right-hand end of the horizontal gradient.
		int pureHue = Color.HSVToColor(new float[] { hsv[0], 1, 1 });
		Shader saturation = new LinearGradient(square.left, square.top, square.right, square.top,
				Color.WHITE, pureHue, Shader.TileMode.CLAMP);
		Shader value = new LinearGradient(square.left, square.top, square.left, square.bottom,
				Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		// Multiplying the white-to-black vertical gradient by the white-to-hue horizontal one
		// gives white at the top left, the pure hue at the top right and black along the bottom.
		// onTouchEvent inverts exactly this layout.
		paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(square, paint);

		RectF hueBar = hueRect();
		// Null positions spread the seven stops evenly from top to bottom.
		paint.setShader(new LinearGradient(hueBar.left, hueBar.top, hueBar.left, hueBar.bottom,
				HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(hueBar, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only down and move pick a colour; every other action gets View's own handling.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)
			return super.onTouchEvent(event);
		RectF hueBar = hueRect();
		// Anything at or right of the bar's left edge sets the hue, even past the bar. The 10 px
		// gap between square and bar falls to the square, where x clamps to saturation 1.
		if (event.getX() >= hueBar.left) {
			// the bar runs from hue 360 at its top to 0 at its bottom
			hsv[0] = 360 * (1 - fraction(event.getY(), hueBar.top, hueBar.bottom));
		} else {
			RectF square = squareRect();
			// Saturation grows left to right and value falls top to bottom. A touch at the
			// square's top right gives (1, 1), the pure hue, as the dialog test expects for red.
			hsv[1] = fraction(event.getX(), square.left, square.right);
			hsv[2] = 1 - fraction(event.getY(), square.top, square.bottom);
		}
		colorChanged();
		// Consuming ACTION_DOWN keeps the rest of the gesture's move events coming to this view.
		return true;
	}

	/**
	 * Gives the position as a share of start..end, clamped to 0..1. For example, y 120 on a bar
	 * from 10 to 230 gives 110 / 220 = 0.5, which is hue 180.
	 */
	private static float fraction(float position, float start, float end) {
		return Math.max(0, Math.min(1, (position - start) / (end - start)));
	}
}
