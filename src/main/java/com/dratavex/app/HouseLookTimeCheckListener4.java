/*
 * Mirrors checkbox 4 into the popup's selectedDays: checking adds "4" and unchecking removes one
 * "4". The state is read from the stored checkBox.
 */
package com.dratavex.app;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class HouseLookTimeCheckListener4 implements CompoundButton.OnCheckedChangeListener {

	HouseLookTimeCheckListener4(HouseLookTimeActivity.WeekdayPopup dialog, HouseLookTimeActivity activity, CheckBox cbox4){
		this.dialog=dialog;
		this.activity=activity;
		this.checkBox=cbox4;
	}
	final HouseLookTimeActivity.WeekdayPopup dialog;
	final HouseLookTimeActivity activity;
	final CheckBox checkBox;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkBox.isChecked()) {
			// The day is kept as a string; the confirm listener sorts these strings and turns each
			// into a weekday label.
			dialog.selectedDays.add("4");
		} else {
			dialog.selectedDays.remove("4");
		}
	}

}
