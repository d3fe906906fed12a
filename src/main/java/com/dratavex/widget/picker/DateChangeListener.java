/*
 * Turns a day-wheel move into a calendar shift: a move from index 3 to 5 adds two days. The labels
 * are then rebuilt around the new date and the display is refreshed.
 */
package com.dratavex.widget.picker;

import android.widget.NumberPicker;

import java.util.Calendar;

//日期变动事件
class DateChangeListener implements NumberPicker.OnValueChangeListener {

	final DateTimePickerPopup dateTimePopup;
	
	DateChangeListener(DateTimePickerPopup popup) {
		dateTimePopup = popup;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		dateTimePopup.calendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
		dateTimePopup.updateDayLabels();
		dateTimePopup.updateDisplay();
	}

}
