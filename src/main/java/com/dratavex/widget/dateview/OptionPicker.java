package com.dratavex.widget.dateview;

import android.content.Context;

/**
 * The one-wheel content picker (ContentSelectDialog) under the name the house publish screen
 * uses; its listener type is ContentSelectDialog's ContentSelectListener.
 */
public class OptionPicker extends ContentSelectDialog {

	public OptionPicker(Context context, ContentSelectListener callback, int width, int height,
			String initialValue, int mode) {
		super(context, callback, width, height, initialValue, mode);
	}
}
