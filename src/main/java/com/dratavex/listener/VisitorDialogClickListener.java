package com.dratavex.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.home.RegisterFangWuActivity1;

/**
 * Handles the visitor dialog by reusing the intent built by the response handler.
 */
class VisitorDialogClickListener implements DialogInterface.OnClickListener {
	final Intent intent;
	final ComplainResponseHandler owner;

	VisitorDialogClickListener(ComplainResponseHandler owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// Only which == 2 starts the registration screen. Every other value does nothing.
		case 2:
			intent.setClass(owner.host.context, RegisterFangWuActivity1.class);
			owner.host.context.startActivity(intent);
			break;
		}
	}
}
