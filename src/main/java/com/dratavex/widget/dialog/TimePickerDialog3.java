/*
 * Extends TimePickerDialog2's check: isTimeInvalid adds a working-hours test on the stored hour
 * and minute, converting each "HH:mm" with toMinutes.
 */
package com.dratavex.widget.dialog;

import android.content.Context;

/**
 * Time picker of the steward services: like TimePickerDialog2, and a choice outside the steward's
 * working hours (startTime to endTime, "HH:mm") is invalid too.
 */
public class TimePickerDialog3 extends TimePickerDialog2 {

	private String startTime;
	private String endTime;

	public TimePickerDialog3(Context context, TimeSelectListener listener, int width, int height,
			String startTime, String endTime) {
		super(context, listener, width, height);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	public boolean isTimeInvalid() {
		if (super.isTimeInvalid()) {
			return true;
		}
		// With no pick yet, only the base check counts.
		if (selectedHour == null || selectedMinute == null) {
			return false;
		}
		int chosen = toMinutes(selectedHour + ":" + selectedMinute);
		int start = toMinutes(startTime);
		int end = toMinutes(endTime);
		// Both bounds are inclusive: with 08:00 to 20:00, 20:00 passes and 20:01 fails; an
		// unreadable bound (-1) is not checked.
		return (start >= 0 && chosen < start) || (end >= 0 && chosen > end);
	}

	public boolean isSelectedTimeInvalid() {
		return isTimeInvalid();
	}

	/**
	 * "HH:mm" (seconds may follow) as minutes of the day, or -1 when it does not parse.
	 */
	static int toMinutes(String time) {
		if (time == null) {
			return -1;
		}
		String[] parts = time.trim().split(":");
		try {
			// "09:30" gives 570, "9" gives 540, and "09:30:15" also gives 570, since parts after
			// the second are ignored; "ab:cd" gives -1.
			int minutes = Integer.parseInt(parts[0].trim()) * 60;
			if (parts.length > 1) {
				minutes += Integer.parseInt(parts[1].trim());
			}
			return minutes;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
