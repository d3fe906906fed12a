/*
 * Listener for the positive button of RegisterSuccessHandler's prompt dialog. onClick has an empty
 * body, so a press takes no action here.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class RegisterDialogListener implements DialogInterface.OnClickListener{
	
	final RegisterSuccessHandler owner;
	
	RegisterDialogListener(RegisterSuccessHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
