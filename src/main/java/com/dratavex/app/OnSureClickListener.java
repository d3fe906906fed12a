/*
 * Dialog button listener created with a Reg2Activity, which it holds as its only field.
 */
package com.dratavex.app;

import android.content.DialogInterface;

/**
 * "确定" of the registration tip dialog: it only closes the dialog and leaves the user on the form.
 */
class OnSureClickListener implements DialogInterface.OnClickListener {

	final Reg2Activity activity;

	OnSureClickListener(Reg2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
