package com.dratavex.widget.dateview;

import android.content.Context;

/**
 * The room and hall picker (LayoutSelectDialog) under the name the house publish screen uses; its
 * listener type is LayoutSelectDialog's LayoutSelectListener.
 */
public class RoomHallPicker extends LayoutSelectDialog {

	public RoomHallPicker(Context context, LayoutSelectListener callback, int width, int height,
			String roomValue, String hallValue, int mode) {
		super(context, callback, width, height, roomValue, hallValue, mode);
	}
}
