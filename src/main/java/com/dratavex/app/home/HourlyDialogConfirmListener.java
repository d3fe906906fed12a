/*
 * When the dialog button it is attached to is clicked, asks HourlyEmployeeActivity to show its
 * time picker; the button index is not checked.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class HourlyDialogConfirmListener implements DialogInterface.OnClickListener {

	final HourlyEmployeeActivity activity;

	HourlyDialogConfirmListener(HourlyEmployeeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showTimePicker();
	}

}
