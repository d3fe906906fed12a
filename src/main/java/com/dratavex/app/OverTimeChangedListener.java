/*
 * Mirrors the end-time TimePicker into overHourText and overMinuteText on ShopServiceTimeActivity.
 * Single digits are padded with a leading zero so that TimeRangeConfirmListener can parse the
 * texts back.
 */
package com.dratavex.app;

import android.widget.TimePicker;

class OverTimeChangedListener
	implements TimePicker.OnTimeChangedListener
{
	final ShopServiceTimeActivity activity;
	
	OverTimeChangedListener(ShopServiceTimeActivity shopServiceTimeActivity)
	{
		activity = shopServiceTimeActivity;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
	{
		// Hours 0 to 9 get a "0" prefix, so hour 7 shows "07" while hour 14 shows "14".
		if (hourOfDay != 1 && hourOfDay != 2 && hourOfDay != 3 && hourOfDay != 4 && hourOfDay != 5 && hourOfDay != 6 && hourOfDay != 7 && hourOfDay != 8 && hourOfDay != 9 && hourOfDay != 0)
			activity.overHourText.setText((new StringBuilder()).append(hourOfDay).toString());
		else
			activity.overHourText.setText((new StringBuilder("0")).append(hourOfDay).toString());
		// Minutes are written after a colon and padded the same way: 5 becomes ":05" and 30
		// becomes ":30".
		if (minute != 1 && minute != 2 && minute != 3 && minute != 4 && minute != 5 && minute != 6 && minute != 7 && minute != 8 && minute != 9 && minute != 0)
			activity.overMinuteText.setText((new StringBuilder(":")).append(minute).toString());
		else
			activity.overMinuteText.setText((new StringBuilder(":0")).append(minute).toString());
	}
}
