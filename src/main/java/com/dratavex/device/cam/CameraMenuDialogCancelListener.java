/*
 * Negative-button listener for the delete confirmation. Its click does nothing, so cancelling
 * leaves the database and the list as they were.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CameraMenuDialogCancelListener implements DialogInterface.OnClickListener {
	final CameraMenuActionListener menuListener;

	CameraMenuDialogCancelListener(CameraMenuActionListener menuListener) {
		this.menuListener = menuListener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
