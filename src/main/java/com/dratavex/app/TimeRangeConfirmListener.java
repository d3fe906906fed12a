/*
 * Reads the start and end times shown on ShopServiceTimeActivity. If the start is earlier, it
 * returns both texts, such as "09:30", under "startTime" and "overTime" with RESULT_CANCELED, then
 * finishes. Otherwise it shows a long toast and stays open.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dratavex.utils.ToastUtils;

class TimeRangeConfirmListener implements View.OnClickListener {

	final ShopServiceTimeActivity activity;

	TimeRangeConfirmListener(ShopServiceTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String startHourString = activity.startHourText.getText().toString();
		int startHour = Integer.valueOf(startHourString);
		String startMinuteString = activity.startMinuteText.getText()
				.toString();
		// substring(1) drops the leading colon that the time listeners write, so ":05" parses as
		// 5.
		int startMinute = Integer.valueOf(startMinuteString.substring(1));
		String overHourString = activity.overHourText.getText().toString();
		int overHour = Integer.valueOf(overHourString);
		String overMinuteString = activity.overMinuteText.getText().toString();
		int overMinute = Integer.valueOf(overMinuteString.substring(1));

		if (startHour > overHour) {
			ToastUtils
					.showToast(activity, "您选择的时间范围不正确", Toast.LENGTH_LONG);
		} else if (startHour == overHour && startMinute >= overMinute) {
			ToastUtils
					.showToast(activity, "您选择的时间范围不正确", Toast.LENGTH_LONG);
		} else {
			Intent intent = new Intent();
			intent.putExtra("startTime", (startHourString+startMinuteString));
			intent.putExtra("overTime", (overHourString+overMinuteString));
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		}
	}

}
