/*
 * Turns TimePickerDialog3 into a picker anchored to the bottom of the screen. Each pick runs the
 * listener set in the constructor, which stores the hour and minute, drops times outside the hours
 * when onlyWorkTime is set, and passes "date HH:mm" to report. initDate feeds report a default
 * time without any pick. report builds the display text and the seconds that the
 * OnDateSelectedListener gets.
 */
package com.dratavex.widget.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Service time picker of the life-steward screens: the time picker at the bottom of the screen,
 * reporting the choice as display text and as a timestamp in seconds. With onlyWorkTime set, a
 * time outside the provider's hours (startTime to endTime, "HH:mm") is not reported.
 */
public class CommonDateSelectDialog extends TimePickerDialog3 {

	public interface OnDateSelectedListener {
		void onDateSelected(String times, String timeStamp);
	}

	private final OnDateSelectedListener dateListener;
	private final String startTime;
	private final String endTime;

	public CommonDateSelectDialog(Activity activity, String startTime, String endTime,
			final OnDateSelectedListener listener, final boolean onlyWorkTime) {
		// The screen size comes from static helpers because nothing on this instance can be used
		// before the super call.
		super(activity, null, screenWidth(activity), screenHeight(activity), startTime, endTime);
		this.dateListener = listener;
		this.startTime = startTime;
		this.endTime = endTime;
		setPriorityListener(new PriorityListener() {
			@Override
			public void refreshPriorityUI(String weekOfDate, String date, String hour, String min) {
				// Stored before the check because TimePickerDialog3's isTimeInvalid compares these
				// fields with the working hours.
				selectedHour = hour;
				selectedMinute = min;
				if (onlyWorkTime && isTimeInvalid()) {
					return;
				}
				report(date + " " + hour + ":" + min, weekOfDate);
			}
		});
		getWindow().setGravity(Gravity.BOTTOM);
	}

	private static int screenWidth(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	private static int screenHeight(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * Reports the earliest time the picker offers by default: two hours from now rounded up to the
	 * half hour, moved into the working hours (to the next day's start once they are over).
	 */
	public void initDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR_OF_DAY, 2);
		int minute = calendar.get(Calendar.MINUTE);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Worked example: 13:40 plus two hours is 15:40, and minute 40 moves it to 16:00; 15:10
		// would become 15:30, and an exact hour stays as it is.
		if (minute > 30) {
			calendar.add(Calendar.HOUR_OF_DAY, 1);
			calendar.set(Calendar.MINUTE, 0);
		} else if (minute > 0) {
			calendar.set(Calendar.MINUTE, 30);
		}
		int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		int start = toMinutes(startTime);
		int end = toMinutes(endTime);
		// With hours 08:00 to 20:00, a rounded 21:00 moves to the next day, and now = -1 forces
		// the start time, giving 08:00; an unreadable bound (-1) skips its step.
		if (end >= 0 && now > end) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			now = -1;
		}
		if (start >= 0 && now < start) {
			calendar.set(Calendar.HOUR_OF_DAY, start / 60);
			calendar.set(Calendar.MINUTE, start % 60);
		}
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime());
		report(date, new SimpleDateFormat("EEEE", Locale.CHINA).format(calendar.getTime()));
	}

	private void report(String dateTime, String week) {
		try {
			// Seconds since the epoch in the device's time zone; a string that does not parse is
			// only logged, and the listener hears nothing.
			long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateTime).getTime() / 1000;
			String[] parts = dateTime.split(" ");
			dateListener.onDateSelected(parts[0] + " " + week + " " + parts[1], String.valueOf(seconds));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
