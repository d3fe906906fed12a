/*
 * Handles the dialog that ComplainResponseHandler shows on status 401. The right button retargets
 * the handler's intent to RegisterFangWuActivity1 and starts it through the handler's host
 * context, reached as owner.host.context.
 */
package com.dratavex.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.home.RegisterFangWuActivity1;
import com.dratavex.widget.dialog.MessageDialog;

class VisitorDialogClickListener implements DialogInterface.OnClickListener {
	final Intent intent;
	final ComplainResponseHandler owner;

	VisitorDialogClickListener(ComplainResponseHandler owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only which == RIGHT_BUTTON starts the registration screen. Every other value does nothing.
		case MessageDialog.RIGHT_BUTTON:
			intent.setClass(owner.host.context, RegisterFangWuActivity1.class);
			owner.host.context.startActivity(intent);
			break;
		}
	}
}
