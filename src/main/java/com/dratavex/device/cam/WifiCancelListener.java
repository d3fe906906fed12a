/*
 * A click listener built with the owning listener and the dialog; a click's only effect is
 * dismissing that dialog, with nothing sent to the camera.
 */
package com.dratavex.device.cam;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the Wi-Fi dialog without changing anything.
 */
class WifiCancelListener implements View.OnClickListener {
	final WifiDialogClickListener owner;
	final AlertDialog dialog;

	WifiCancelListener(WifiDialogClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
