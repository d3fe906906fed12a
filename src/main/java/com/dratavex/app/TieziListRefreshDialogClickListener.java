/*
 * Closes the dialog, then calls the activity's takePhoto. The dialog is dismissed first so it does
 * not stay open while takePhoto runs.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class TieziListRefreshDialogClickListener implements View.OnClickListener{
	private final Dialog dialog;
	private final TieziListActivity activity;

	TieziListRefreshDialogClickListener(TieziListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.takePhoto();
	}

}
