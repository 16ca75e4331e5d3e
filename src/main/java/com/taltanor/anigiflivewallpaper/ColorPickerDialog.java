/*
 * Color picker dialog with an old-color and a new-color panel: the picker view reports each change
 * to onColorChanged, which repaints the new panel. Tapping the new panel hands its color to the
 * registered OnColorSelectedListener, and tapping either panel closes the dialog.
 */
package com.taltanor.anigiflivewallpaper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog used to pick a color.
 */
public final class ColorPickerDialog extends Dialog implements OnColorChangedListener, View.OnClickListener {

	private ColorPickerView colorPickerView;
	private ColorPickerPanelView oldColorPanel;
	private ColorPickerPanelView newColorPanel;

	private OnColorSelectedListener listener;

	public ColorPickerDialog(Context context, int initialColor) {

		super(context);

		// Requests a 32-bit RGBA window surface for the picker's drawing.
		super.getWindow().setFormat(PixelFormat.RGBA_8888);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_color_picker, null);
		setContentView(view);

		setTitle(R.string.dialog_color_picker);

		colorPickerView = (ColorPickerView) view.findViewById(R.id.color_picker_view); 
		oldColorPanel = (ColorPickerPanelView) view.findViewById(R.id.old_color_panel);
		newColorPanel = (ColorPickerPanelView) view.findViewById(R.id.new_color_panel);

		// Pads the panel row by the picker's drawing offset on both sides so the panels line up
		// with the picker's drawn area.
		LinearLayout lm = (LinearLayout) oldColorPanel.getParent();
		lm.setPadding(
				Math.round(colorPickerView.getDrawingOffset()),
				0, 
				Math.round(colorPickerView.getDrawingOffset()), 
				0
				);

		oldColorPanel.setOnClickListener(this);
		newColorPanel.setOnClickListener(this); 
		colorPickerView.setOnColorChangedListener(this);

		// The old panel keeps initialColor for comparison, while the new panel follows the picker
		// through onColorChanged.
		oldColorPanel.setColor(initialColor);
		colorPickerView.setColor(initialColor);

	}

	public final void refreshPicker()
	{
		colorPickerView.refresh();
	}


	@Override
	public final void onColorChanged(int newColor) {  
		newColorPanel.setColor(newColor); 
	}

	/**
	 * With no listener set, a tap on the new panel only dismisses the dialog.
	 */
	public final void setOnColorSelectedListener(OnColorSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// Only the new panel reports a selection; a tap on the old panel falls through to dismiss,
		// closing with no callback.
		switch (v.getId()) { 
		case R.id.new_color_panel: {
			if (listener != null) {
				listener.onColorSelected(newColorPanel.getColor());

			}
			break;
		}

		}
		dismiss(); 
	}



}
