/*
 * Keeps the recharge screen's online and card check boxes working as a pair. Checking a box
 * selects its own pay type, and unchecking it selects the other box's type.
 */
package com.dratavex.app.mine;

import android.widget.CompoundButton;

class ChargeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ChongZhiActivity activity;
	ChargeCheckedChangeListener(ChongZhiActivity chongZhiActivity) {
		this.activity=chongZhiActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Online maps to type 1 and card to type 2. An uncheck picks the opposite type, so
		// unchecking online ends on type 2.
		if (buttonView == activity.onlineCheckBox && isChecked) {
			activity.showPayType(1);
		} else if (buttonView == activity.cardCheckBox && isChecked) {
			activity.showPayType(2);
		} else if (buttonView == activity.onlineCheckBox && !isChecked) {
			activity.showPayType(2);
		} else if (buttonView == activity.cardCheckBox && !isChecked) {
			activity.showPayType(1);
		}
	}
}
