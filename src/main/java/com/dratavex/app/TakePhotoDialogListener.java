/*
 * Dismisses the dialog first, then calls activity.openCamera(), so the dialog is gone before the
 * camera flow starts.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class TakePhotoDialogListener implements View.OnClickListener {
	final PublishInfoActivity activity;
	final Dialog dialog;
	TakePhotoDialogListener(PublishInfoActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.openCamera();
	}
}
