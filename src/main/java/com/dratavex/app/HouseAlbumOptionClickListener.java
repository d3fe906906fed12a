/*
 * Holds the publishing activity and its photo dialog, so one click can close the dialog and start
 * a gallery pick whose result goes back to that activity.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The "from the album" option of HousePublishActivity's photo dialog: it closes the dialog and
 * picks an image from the gallery; the result comes back under request code 0x66.
 */
class HouseAlbumOptionClickListener implements View.OnClickListener {
	private final HousePublishActivity activity;
	private final Dialog dialog;

	HouseAlbumOptionClickListener(HousePublishActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the picker starts so it does not stay open behind the
		// gallery.
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 0x66);
	}
}
