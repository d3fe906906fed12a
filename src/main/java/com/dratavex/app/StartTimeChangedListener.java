package com.dratavex.app;

import android.widget.TimePicker;

class StartTimeChangedListener
	implements TimePicker.OnTimeChangedListener
{
	final ShopServiceTimeActivity activity;
	
	StartTimeChangedListener(ShopServiceTimeActivity shopservicetimeactivity)
	{
		activity = shopservicetimeactivity;
	}

	public void onTimeChanged(TimePicker timepicker, int i, int j)
	{
		// Values 0 to 9 get a leading zero: hour 7 shows "07", minute 5 shows ":05", and 14 stays
		// "14". TimeRangeConfirmListener strips the ":" prefix.
		if (i != 1 && i != 2 && i != 3 && i != 4 && i != 5 && i != 6 && i != 7 && i != 8 && i != 9 && i != 0)
			activity.startHourText.setText((new StringBuilder()).append(i).toString());
		else
			activity.startHourText.setText((new StringBuilder("0")).append(i).toString());
		if (j != 1 && j != 2 && j != 3 && j != 4 && j != 5 && j != 6 && j != 7 && j != 8 && j != 9 && j != 0)
			activity.startMinuteText.setText((new StringBuilder(":")).append(j).toString());
		else
			activity.startMinuteText.setText((new StringBuilder(":0")).append(j).toString());
	}
}
