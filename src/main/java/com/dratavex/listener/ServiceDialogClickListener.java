/*
 * Button handler for ServiceItemClickListener2's notice dialog. Every which value, positive,
 * negative or any other, ends without doing anything here.
 */
package com.dratavex.listener;

import android.content.DialogInterface;

class ServiceDialogClickListener implements DialogInterface.OnClickListener {
	final ServiceItemClickListener2 parent;

	ServiceDialogClickListener(ServiceItemClickListener2 listener) {
		this.parent = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
		default:
			return;
		case DialogInterface.BUTTON_NEGATIVE:
		}
	}
}
