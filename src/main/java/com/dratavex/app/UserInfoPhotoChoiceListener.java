package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

/**
 * Action-sheet handler that picks the source of a profile photo. The first item starts the camera
 * with REQUEST_CAMERA, saving into a new file under the external storage root. The second opens
 * the gallery with REQUEST_GALLERY. Both branches assign a new activity.cameraFileName.
 */
class UserInfoPhotoChoiceListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	UserInfoPhotoChoiceListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == ActionSheetDialog.FIRST_ITEM) {
			// 使用相机
			activity.cameraFileName = UserInfoActivity.createImageFileName();
			// 指定隐式启动图片捕获功能的标记
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Here the name carries no leading "/". File(parent, child) inserts the separator
			// itself.
			Uri uri = Uri.fromFile(new File(
					Environment.getExternalStorageDirectory(),
					activity.cameraFileName));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, UserInfoActivity.REQUEST_CAMERA);
		} else if (which == ActionSheetDialog.SECOND_ITEM) {
			// 打开相册
			activity.cameraFileName = UserInfoActivity.createImageFileName();
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent, UserInfoActivity.REQUEST_GALLERY);
		}
	}
}
