/*
 * Dismisses the dialog passed at construction when its view is clicked. Nothing else on the list
 * screen changes.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class TieziListDismissDialogClickListener implements View.OnClickListener{
	private final Dialog dialog;
	private final TieziListActivity activity;

	TieziListDismissDialogClickListener(TieziListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
