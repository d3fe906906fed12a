/*
 * Confirm-dialog callback for CompleteUserInfoActivity. It writes the chosen result string into
 * the given TextView only when which equals 2; any other button value leaves the text unchanged.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.widget.TextView;

import com.dratavex.widget.dialog.ConfirmDialog;

class OptionPickListener implements ConfirmDialog.DialogClickListener {
	final TextView view;
	final CompleteUserInfoActivity activity;

	OptionPickListener(CompleteUserInfoActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(Dialog dialog, int which, String result) {
		if (which == 2) {
			view.setText(result);
		}
	}

}
