/*
 * Copies the text entered in a ConfirmDialog into one TextView of Reg3Activity.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.widget.TextView;

import com.dratavex.widget.dialog.ConfirmDialog;

class InputDialogListener implements ConfirmDialog.DialogClickListener{
	
	final Reg3Activity activity;
	final TextView view;
	
	InputDialogListener(Reg3Activity activity, TextView textView) {
		this.activity = activity;
		this.view = textView;
	}

	@Override
	public void onClick(Dialog dialog, int which, String content) {
		// Only button index 2 applies the text; any other index leaves the view unchanged.
		if (which == 2) {
			view.setText(content);
		}
	}
}
