/*
 * When the dialog button it is attached to is clicked, asks HerActivity to show its time picker;
 * the button index is not checked.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class HerDialogConfirmListener implements DialogInterface.OnClickListener {

	final HerActivity activity;

	HerDialogConfirmListener(HerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showTimePicker();
	}

}
