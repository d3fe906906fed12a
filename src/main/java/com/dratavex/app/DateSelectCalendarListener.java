/*
 * Returns the date picked in DateSelectActivity's calendar to the caller, then closes the screen.
 * The date travels as a millisecond timestamp under "date_to_long" with RESULT_OK, and it is read
 * from the calendar's selected date rather than from the callback argument. Unselecting a date
 * does nothing.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

class DateSelectCalendarListener implements CalendarPickerView.OnDateSelectedListener {
	final DateSelectActivity activity;

	DateSelectCalendarListener(DateSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		Intent intent = new Intent();
		intent.putExtra("date_to_long", activity.calendarView.getSelectedDate().getTime());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	public void onDateUnselected(Date date) {

	}

}
