/*
 * Closes the dialog it was built with when clicked, leaving the publish screen as it is.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final PublishInfoActivity activity;
	final Dialog dialog;
	DismissDialogListener(PublishInfoActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
