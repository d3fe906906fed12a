package com.dratavex.widget.dateview;

import android.content.Context;

/**
 * The two-wheel picker (LayoutSelectDialog) as the house publish screen opens it for the room and
 * hall counts (mode 0); mode 1 picks an hour and a minute.
 */
public class DateRangeDialog extends RoomHallPicker {

	public DateRangeDialog(Context context, LayoutSelectListener callback, int width, int height,
			String firstValue, String secondValue, int mode) {
		super(context, callback, width, height, firstValue, secondValue, mode);
	}
}
