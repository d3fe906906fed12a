/*
 * Dialog button listener for the GanXi order info screen that, on any button, asks the activity to
 * show its time picker.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class GanXiOrderInfoDialogListener implements DialogInterface.OnClickListener {
	final GanXiOrderInfoActivity activity;
	
	GanXiOrderInfoDialogListener(GanXiOrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showTimePicker();
	}
}
