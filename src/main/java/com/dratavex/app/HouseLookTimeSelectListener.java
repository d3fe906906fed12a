/*
 * Applies a picked hour and minute to the start time view when pickerType is 1, and to the end
 * time view otherwise. If the other time is blank or still shows the "请选择" placeholder, the pick
 * is taken as is. Otherwise both times are compared as numbers formed by removing the colon, and
 * an out-of-order pick shows a toast and is not applied.
 */
package com.dratavex.app;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dateview.LayoutSelectDialog;

class HouseLookTimeSelectListener implements LayoutSelectDialog.LayoutSelectListener {

	HouseLookTimeSelectListener(HouseLookTimeActivity activity,int pickerType){
		this.activity=activity;
		this.pickerType=pickerType;
	}
	
	final HouseLookTimeActivity activity;
	final int pickerType;

	@Override
	public void onLayoutSelected(String intHour, String intMinute) {

		if (pickerType == 1) {
			if (activity.endTimeView.getText().toString().equals("请选择")
					|| activity.endTimeView.getText().toString().equals("")) {
				activity.startTimeView
						.setText(intHour + ":" + intMinute);
			} else {
				int endstr = Integer.parseInt(activity.endTimeView.getText()
						.toString().replaceAll(":", ""));
				// For example, hour "09" and minute "30" give 930; an end of "18:00" reads as
				// 1800, so this start is accepted.
				int startstr = Integer.parseInt(intHour + intMinute);

				if (startstr > endstr) {
					ToastUtils.showToast(activity, "开始时间必须小于结束时间");
				} else {
					activity.startTimeView.setText(intHour + ":"
							+ intMinute);
				}
			}
		} else {
			if (activity.startTimeView.getText().toString().equals("请选择")
					|| activity.startTimeView.getText().toString().equals("")) {
				activity.endTimeView.setText(intHour + ":" + intMinute);
			} else {
				int endstr = Integer.parseInt(activity.startTimeView.getText()
						.toString().replaceAll(":", ""));
				int startstr = Integer.parseInt(intHour + intMinute);
				if (endstr > startstr) {
					ToastUtils.showToast(activity, "开始时间必须小于结束时间");
				} else {
					activity.endTimeView.setText(intHour + ":" + intMinute);
				}
			}
		}

	}

}
