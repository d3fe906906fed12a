/*
 * Copies the minute wheel's value into the date-time popup and rebuilds its result text, which
 * updateDisplay also reads from the wheel.
 */
package com.dratavex.widget.picker;

import android.widget.NumberPicker;

//分钟变动事件
class MinuteChangeListener implements NumberPicker.OnValueChangeListener {

	final DateTimePickerPopup dateTimePopup;
	
	MinuteChangeListener(DateTimePickerPopup popup) {
		dateTimePopup = popup;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		dateTimePopup.minute = dateTimePopup.minutePicker.getValue();
		dateTimePopup.updateDisplay();
	}

}
