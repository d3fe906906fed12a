/*
 * Button handler for ServiceDataClickListener's notice dialog. Every which value, positive,
 * negative or any other, returns without action, so a click has no effect here.
 */
package com.dratavex.listener;

import android.content.DialogInterface;

class ServiceDataDialogClickListener implements DialogInterface.OnClickListener {
	final ServiceDataClickListener parent;

	ServiceDataDialogClickListener(ServiceDataClickListener dataClickListener) {
		this.parent = dataClickListener;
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
