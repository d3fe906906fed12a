/*
 * Action-sheet handler that picks the source of a shop logo photo. The first item starts the
 * camera with request code 1, saving into a fresh file under the external storage root. The second
 * item opens the gallery with request code 2.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class UploadShopLogoPhotoListener implements DialogInterface.OnClickListener {
	final UploadShopLogoActivity activity;

	UploadShopLogoPhotoListener(UploadShopLogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == ActionSheetDialog.FIRST_ITEM) {
			// 第一个item被点击
			// 使用相机
			activity.photoFileName = "/" + UploadShopLogoActivity.createImageFileName();
			// 指定隐式启动图片捕获功能的标记
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The Uri is built from the name just stored in activity.photoFileName, so the
			// activity field and the capture target refer to the same file.
			Uri uri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), activity.photoFileName));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			activity.startActivityForResult(intent, 1);
		} else if (which == ActionSheetDialog.SECOND_ITEM) {
			// 第二个item被点击
			// 打开相册
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Unlike the camera branch, this branch leaves photoFileName as it was.
			activity.startActivityForResult(intent, 2);
		}
	}

}
