/*
 * Action-sheet handler that picks the source of an ID card photo. The first item starts the camera
 * with request code 1, writing into a newly named file under the external storage root. The second
 * item opens the gallery picker with request code 2. Any other item does nothing.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class UploadIdCardPhotoListener implements DialogInterface.OnClickListener {
	final UploadIdCardActivity activity;

	UploadIdCardPhotoListener(UploadIdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == ActionSheetDialog.FIRST_ITEM) {
			// 第一个item被点击
			// 使用相机
			activity.photoFileName = "/" + UploadIdCardActivity.createImageFileName();
			// 指定隐式启动图片捕获功能的标记
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), activity.photoFileName));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, 1);
		} else if (which == ActionSheetDialog.SECOND_ITEM) {
			activity.photoFileName = "/" + UploadIdCardActivity.createImageFileName();
			// 第二个item被点击
			// 打开相册
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 2 lets the activity tell a gallery result apart from a camera result,
			// which uses code 1.
			activity.startActivityForResult(intent, 2);
		}
	}
}
