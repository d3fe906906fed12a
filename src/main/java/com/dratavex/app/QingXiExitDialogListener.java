/*
 * Closes the QingXi screen whichever dialog button index is passed.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class QingXiExitDialogListener implements DialogInterface.OnClickListener {
	final QingXiActivity activity;
	QingXiExitDialogListener(QingXiActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
