/*
 * Acts on the choice made in the photo action sheet. The camera button starts image capture into a
 * temporary file, the gallery button starts an image pick, and any other button does nothing. Each
 * result returns to the activity's onActivityResult, with request code 1 for the camera and 2 for
 * the gallery.
 */
package com.dratavex.app.mine;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

/**
 * 拍照或从相册选取图片
 */
class AddCommodityPhotoDialogListener implements OnClickListener {
	
	final AddCommodityActivity activity;

	AddCommodityPhotoDialogListener(AddCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == ActionSheetDialog.BUTTON_CAMERA) {
			// The file sits on external storage under the activity's tempFileName. A file left
			// from an earlier capture is deleted first so the camera writes into a fresh one, and
			// cameraFile stays set on the activity after this call.
			activity.cameraFile = new File(Environment.getExternalStorageDirectory(), activity.tempFileName);
			if (activity.cameraFile.exists()) {
				activity.cameraFile.delete();
			}
			Intent intent_ = new Intent("android.media.action.IMAGE_CAPTURE");
			// 下面这句指定调用相机拍照后的照片存储的路径
			intent_.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
			activity.startActivityForResult(intent_, 1);
		} else if (which == ActionSheetDialog.BUTTON_GALLERY) {
			// The pick shows images from the external media store.
			Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(i, 2);
		}
	}
}
