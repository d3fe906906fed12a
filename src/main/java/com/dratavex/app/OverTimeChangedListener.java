package com.dratavex.app;

import android.widget.TimePicker;

class OverTimeChangedListener
	implements TimePicker.OnTimeChangedListener
{
	final ShopServiceTimeActivity activity;
	
	OverTimeChangedListener(ShopServiceTimeActivity shopservicetimeactivity)
	{
		activity = shopservicetimeactivity;
	}

	public void onTimeChanged(TimePicker timepicker, int i, int j)
	{
		// Same padding as the start time: hour 9 shows "09", minute 0 shows ":00". The minute text
		// must keep its leading ":" for TimeRangeConfirmListener.
		if (i != 1 && i != 2 && i != 3 && i != 4 && i != 5 && i != 6 && i != 7 && i != 8 && i != 9 && i != 0)
			activity.overHourText.setText((new StringBuilder()).append(i).toString());
		else
			activity.overHourText.setText((new StringBuilder("0")).append(i).toString());
		if (j != 1 && j != 2 && j != 3 && j != 4 && j != 5 && j != 6 && j != 7 && j != 8 && j != 9 && j != 0)
			activity.overMinuteText.setText((new StringBuilder(":")).append(j).toString());
		else
			activity.overMinuteText.setText((new StringBuilder(":0")).append(j).toString());
	}
}
