/*
 * Any button of the dialog, whatever its value, makes the nanny screen open its time picker.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class NannyDialogListener implements DialogInterface.OnClickListener {

	final NannyActivity activity;

	NannyDialogListener(NannyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.showTimePicker();

	}
}
