/*
 * Closes the picture-source dialog without choosing anything.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.view.View;

class TescoOrderEvaluateCancelListener implements android.view.View.OnClickListener {

	final TescoOrderEvaluateActivity	activity;
	final Dialog						dialog;

	TescoOrderEvaluateCancelListener(final TescoOrderEvaluateActivity activity, final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}

}
