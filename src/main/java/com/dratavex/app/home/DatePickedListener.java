/*
 * Checks a date picked in a DateSelectDialog against today's date. If the date is valid it writes
 * it as year-month-day into HerActivity's preProductionTimeText; an earlier date shows a toast and
 * leaves the text unchanged.
 */
package com.dratavex.app.home;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dateview.DateSelectDialog;

import java.util.Calendar;

class DatePickedListener implements DateSelectDialog.OnDateTimeSelectedListener {

	final HerActivity activity;

	DatePickedListener(HerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(String startYear, String month,
			String day) {

		Calendar curCalendar = Calendar.getInstance();
		int curYear = curCalendar.get(Calendar.YEAR);
		// Calendar months are zero-based, so one is added before comparing with the picked month.
		int curMonth = curCalendar.get(Calendar.MONTH) + 1;
		int curDay = curCalendar.get(Calendar.DAY_OF_MONTH);
		// Only picks in the current year are checked. If today is month 5, day 10, then month 4 is
		// rejected here and month 5, day 9 is rejected below, while any other year passes both
		// checks.
		if (Integer.parseInt(startYear) == curYear
				&& Integer.parseInt(month) < curMonth) {
			ToastUtils.showToast(activity, "时间不合理，请重新选择！");
			return;
		}
		if (Integer.parseInt(startYear) == curYear
				&& Integer.parseInt(month) == curMonth
				&& Integer.parseInt(day) < curDay) {
			ToastUtils.showToast(activity, "时间不合理，请重新选择！");
			return;
		}
		activity.preProductionTimeText.setText(startYear + "-" + month
				+ "-" + day);
	}

}
