/*
 * Checks a date picked in the year-month-day dialog against today's date. It either writes the
 * date to the activity's select time view as year-month-day or shows a toast saying the time is
 * unreasonable.
 */
package com.dratavex.app;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dateview.YearMonthDayDialog;

import java.util.Calendar;

class HouseOrderDateListener implements YearMonthDayDialog.YearMonthDayListener {

	HouseOrderDateListener(HouseOrderLookActivity activity) {
		this.activity = activity;
	}

	final HouseOrderLookActivity activity;

	@Override
	public void onYearMonthDaySelected(String intYear, String intMonth,
			String intDay) {

		/** 判断选择的日期是否小于系统当前日期 */
		Calendar cal = Calendar.getInstance();
		int current_year = cal.get(Calendar.YEAR); // 获取年份
		int current_month = cal.get(Calendar.MONTH) + 1; // 获取月份
		int current_day = cal.get(Calendar.DAY_OF_MONTH); // 获取日

		// Only the current year is checked: an earlier month, or the current month with an earlier
		// day, is rejected, while today itself is accepted.
		if (Integer.parseInt(intYear) == current_year
				&& Integer.parseInt(intMonth) < current_month) {
			ToastUtils.showToast(activity, "预约时间不合理，" + "请重新设置！");
		} else if (Integer.parseInt(intYear) == current_year
				&& Integer.parseInt(intMonth) == current_month
				&& Integer.parseInt(intDay) < current_day) {
			ToastUtils.showToast(activity, "预约时间不合理，" + "请重新设置！");
		} else {

			activity.selectTimeView.setText(intYear + "-" + intMonth + "-"
					+ intDay);
		}

	}

}
