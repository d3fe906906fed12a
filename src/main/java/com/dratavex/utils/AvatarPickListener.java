/*
 * Handles a tap on the avatar action sheet: the first button starts a camera capture that writes
 * to a new file on external storage, and the second opens the gallery picker. Any other value of
 * which does nothing.
 */
package com.dratavex.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.app.mine.fragment.TabMineFragment;
import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class AvatarPickListener implements DialogInterface.OnClickListener {
	final AvatarUploader picker;

	AvatarPickListener(AvatarUploader avatarUploader) {
		this.picker = avatarUploader;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == ActionSheetDialog.FIRST_BUTTON) {
			// The path is stored on the shared uploader before the camera launches so that later
			// steps can find the photo it writes; the path is relative to the external storage
			// root.
			picker.imagePath = "/" + TabMineFragment.createTimestampName();
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), picker.imagePath)));
			picker.activity.startActivityForResult(i, AvatarUploader.REQUEST_CAMERA);
		} else if (which == ActionSheetDialog.SECOND_BUTTON) {
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			picker.activity.startActivityForResult(i, AvatarUploader.REQUEST_GALLERY);
		}

	}

}
