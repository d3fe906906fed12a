/*
 * Copies the hour wheel's value into the date-time popup and rebuilds its result text, which
 * updateDisplay also reads from the wheel.
 */
package com.dratavex.widget.picker;

import android.widget.NumberPicker;

//小时变动事件
class HourChangeListener implements NumberPicker.OnValueChangeListener {
	
	final DateTimePickerPopup dateTimePopup;
	
	HourChangeListener(DateTimePickerPopup popup) {
		dateTimePopup = popup;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		dateTimePopup.hour = dateTimePopup.hourPicker.getValue();
		dateTimePopup.updateDisplay();
	}
}
