/*
 * Mirrors the start-time TimePicker into startHourText and startMinuteText on
 * ShopServiceTimeActivity. Values are padded to two digits so that TimeRangeConfirmListener can
 * parse them back.
 */
package com.dratavex.app;

import android.widget.TimePicker;

class StartTimeChangedListener
	implements TimePicker.OnTimeChangedListener
{
	final ShopServiceTimeActivity activity;
	
	StartTimeChangedListener(ShopServiceTimeActivity activity)
	{
		this.activity = activity;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
	{
		// Hours 0 to 9 get a "0" prefix: 0 shows "00", 9 shows "09" and 10 shows "10".
		if (hourOfDay != 1 && hourOfDay != 2 && hourOfDay != 3 && hourOfDay != 4 && hourOfDay != 5 && hourOfDay != 6 && hourOfDay != 7 && hourOfDay != 8 && hourOfDay != 9 && hourOfDay != 0)
			activity.startHourText.setText((new StringBuilder()).append(hourOfDay).toString());
		else
			activity.startHourText.setText((new StringBuilder("0")).append(hourOfDay).toString());
		// Minutes keep a leading colon and are padded the same way: 8 becomes ":08" and 45 becomes
		// ":45".
		if (minute != 1 && minute != 2 && minute != 3 && minute != 4 && minute != 5 && minute != 6 && minute != 7 && minute != 8 && minute != 9 && minute != 0)
			activity.startMinuteText.setText((new StringBuilder(":")).append(minute).toString());
		else
			activity.startMinuteText.setText((new StringBuilder(":0")).append(minute).toString());
	}
}
