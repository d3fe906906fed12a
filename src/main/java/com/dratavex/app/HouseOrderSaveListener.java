/*
 * Opens the date picker preset to the date in the select time view, split on "-" into year, month
 * and day. While the view still shows the "请选择" placeholder, the activity's stored year, month and
 * day are used instead.
 */
package com.dratavex.app;

import android.view.View;

class HouseOrderSaveListener implements View.OnClickListener {

	HouseOrderSaveListener(HouseOrderLookActivity activity) {
		this.activity = activity;
	}

	final HouseOrderLookActivity activity;

	@Override
	public void onClick(View v) {

		if (!activity.selectTimeView.getText().toString().equals("请选择")) {
			String str = activity.selectTimeView.getText().toString();
			String[] spliteDate = str.split("-");
			activity.showDatePicker(Integer.parseInt(spliteDate[0]),
					Integer.parseInt(spliteDate[1]),
					Integer.parseInt(spliteDate[2]));
		} else {
			activity.showDatePicker(activity.year, activity.month, activity.day);
		}
	}

}
