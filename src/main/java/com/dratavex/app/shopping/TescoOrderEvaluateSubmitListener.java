/*
 * Closes the picture-source dialog, then starts the activity's photo capture.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.view.View;

class TescoOrderEvaluateSubmitListener implements android.view.View.OnClickListener {

	final TescoOrderEvaluateActivity	activity;
	final Dialog						dialog;

	TescoOrderEvaluateSubmitListener(final TescoOrderEvaluateActivity activity, final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// Dismissed first, so the dialog is gone before capture begins.
		dialog.dismiss();
		activity.takePhoto();
	}
}
