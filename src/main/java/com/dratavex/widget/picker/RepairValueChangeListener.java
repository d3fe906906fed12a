/*
 * Shows the fault label at the wheel's new index; newVal stays within the picker's 0 to 3 range,
 * which matches the four labels.
 */
package com.dratavex.widget.picker;

import android.widget.NumberPicker;

//值更改事件
class RepairValueChangeListener implements NumberPicker.OnValueChangeListener {

	final RepairPopup repairPopup;
	
	RepairValueChangeListener(RepairPopup popup) {
		repairPopup = popup;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		repairPopup.displayView.setText(repairPopup.issueTypes[newVal]);
	}

}
