package com.dratavex.app;

import android.app.Dialog;
import android.widget.TextView;

import com.dratavex.widget.dialog.ConfirmDialog;

class VerifyInfoChoiceListener implements ConfirmDialog.DialogClickListener {
	final VerifyInfoActivity activity;
	final TextView view;

	VerifyInfoChoiceListener(VerifyInfoActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(Dialog dialog, int which, String text) {
		// Only the right button copies the chosen text into the target view. Any other button leaves
		// it unchanged.
		if (which == ConfirmDialog.RIGHT_BUTTON) {
			view.setText(text);
		}
	}
}
