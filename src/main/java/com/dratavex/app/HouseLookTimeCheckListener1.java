/*
 * Mirrors checkbox 1 into the popup's selectedDays: checking adds "1" and unchecking removes one
 * "1". The state is read from the stored checkBox.
 */
package com.dratavex.app;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class HouseLookTimeCheckListener1 implements CompoundButton.OnCheckedChangeListener {

	HouseLookTimeCheckListener1(HouseLookTimeActivity.WeekdayPopup dialog, HouseLookTimeActivity activity, CheckBox cbox1) {
		this.dialog=dialog;
		this.activity=activity;
		this.checkBox=cbox1;
	}
	final HouseLookTimeActivity activity;
	final HouseLookTimeActivity.WeekdayPopup dialog;
	final CheckBox checkBox;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkBox.isChecked()) {
			// The day is kept as a string; the confirm listener sorts these strings and turns each
			// into a weekday label.
			dialog.selectedDays.add("1");
		} else {
			dialog.selectedDays.remove("1");
		}
	}

}
