/*
 * Passes a null listener to DateSelectDialog and instead installs a PriorityListener. That
 * listener stores the picked hour and minute in package-visible fields and forwards the pick to
 * TimeSelectListener. Subclasses read those fields when they check the time.
 */
package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * The door-to-door time picker (day, hour and minute wheels) under the name the service order
 * screens use; it reports the choice through TimeSelectListener.
 */
public class TimePickerDialog2 extends DateSelectDialog {

	public interface TimeSelectListener {
		void onTimeSelected(String week, String date, String hour, String minute);
	}

	/**
	 * The same callback under the other name some screens implement.
	 */
	public interface OnTimeSelectListener extends TimeSelectListener {
	}

	/** Hour and minute of the last confirmed choice, null before the first. */
	String selectedHour;
	/**
	 * Package-visible so that TimePickerDialog3 and CommonDateSelectDialog can read and set them.
	 */
	String selectedMinute;

	public TimePickerDialog2(Context context, final TimeSelectListener listener, int width, int height) {
		super(context, null, width, height);
		setPriorityListener(new PriorityListener() {
			@Override
			public void refreshPriorityUI(String weekOfDate, String date, String hour, String min) {
				selectedHour = hour;
				selectedMinute = min;
				listener.onTimeSelected(weekOfDate, date, hour, min);
			}
		});
	}

	/**
	 * True when today was chosen and the time is too close (less than two hours ahead) or the day
	 * is already over.
	 */
	public boolean isTimeInvalid() {
		return isNeedUpdateTime();
	}

	/**
	 * Calls isTimeInvalid through the normal override, so in TimePickerDialog3 it also checks the
	 * working hours.
	 */
	public boolean isTimeExpired() {
		return isTimeInvalid();
	}
}
