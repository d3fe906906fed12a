/*
 * Starts the system image picker for the complaint form and closes the choice popup; the picked
 * image comes back to FuWuShenQingActivity's onActivityResult under REQUEST_GALLERY.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

/**
 * Gallery button of the photo choice popup: picks an image, whose result comes back under
 * REQUEST_GALLERY and is then cropped.
 */
class PhotoClickListener implements View.OnClickListener {

	PhotoClickListener(FuWuShenQingActivity.PhotoChoicePopup dialog, FuWuShenQingActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	final FuWuShenQingActivity activity;
	final FuWuShenQingActivity.PhotoChoicePopup dialog;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(FuWuShenQingActivity.IMAGE_TYPE);
		activity.startActivityForResult(intent, FuWuShenQingActivity.REQUEST_GALLERY);
		// Dismissed after the picker is started, so the popup is gone when the result comes back.
		dialog.dismiss();
	}
}
