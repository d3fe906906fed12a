/*
 * Starts the camera for a new photo. It records a generated file name plus ".jpg", with a leading
 * slash, as the activity's photoPath. It then asks the capture intent to write the image to that
 * path under external storage, starts the intent for a result with request code 1, and closes the
 * popup.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class PhotoCaptureClickListener implements android.view.View.OnClickListener {

	PhotoCaptureClickListener(FuWuShenQingActivity.PhotoChoicePopup dialog,FuWuShenQingActivity activity){
		this.dialog=dialog;
		this.activity=activity;
	}

	final FuWuShenQingActivity activity;
	final FuWuShenQingActivity.PhotoChoicePopup dialog;

	@Override
	public void onClick(View v) {

		dialog.activity.photoPath = "/"+FuWuShenQingActivity.generateFileName() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(
				MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(),
						dialog.activity.photoPath)));
		dialog.activity.startActivityForResult(
				intent, 1);
		dialog.dismiss();
	}

}
