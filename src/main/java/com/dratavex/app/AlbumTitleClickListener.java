/*
 * Handles the album choice of OnlineRepairsActivity's photo dialog by replacing the dialog with
 * the system picker.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 从手机相册中选择：关闭对话框，打开系统相册；选中的图片由 onActivityResult 的选图分支（102）显示。
 */
class AlbumTitleClickListener implements View.OnClickListener {
	final OnlineRepairsActivity activity;
	final Dialog dialog;

	AlbumTitleClickListener(OnlineRepairsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Request code 102 must match the branch of OnlineRepairsActivity.onActivityResult that
		// reads the picked image.
		activity.startActivityForResult(intent, 102);
	}
}
