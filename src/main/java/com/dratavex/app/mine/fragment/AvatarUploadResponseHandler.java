/*
 * Reacts to an avatar upload reply for TabMineFragment, working directly on that fragment's
 * dialog, head image, refresh view and image files. The dialog shown in onStart is dismissed in
 * onFinish, and only a reply with status "0" applies the bitmap and removes the files.
 */
package com.dratavex.app.mine.fragment;

import android.graphics.Bitmap;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AvatarUploadResponseHandler extends AsyncHttpResponseHandler {

	final TabMineFragment fragment;
	/**
	 * Image that was sent in the upload; it is shown in the head image only after a successful
	 * reply.
	 */
	private final Bitmap bitmap;

	AvatarUploadResponseHandler(TabMineFragment tabMineFragment, Bitmap bitmap) {
		this.fragment = tabMineFragment;
		this.bitmap = bitmap;
	}

	public void onStart() {
		super.onStart();
		// Created once and kept on the fragment, so onFinish can dismiss it.
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new LoadingDialog(fragment.hostActivity);
		}
		fragment.loadingDialog.show();
	}

	public void onFinish() {
		super.onFinish();
		fragment.loadingDialog.dismiss();
	}

	public void onSuccess(String response) {
		super.onSuccess(response);
		MessageResponseEntity entity = MessageResponseEntity
				.getInstance(response);
		if (entity != null) {
			if ("0".equals(entity.getStatus())) {
				ToastUtils.showToast(fragment.hostActivity,
						R.string.success_update);
				fragment.headImage.setImageBitmap(bitmap);
				fragment.refreshView.setRefreshing(true);
				if (fragment.avatarFile != null && fragment.avatarFile.exists()) {
					fragment.avatarFile.delete();
				}
				if (fragment.cameraFile != null) {
					fragment.cameraFile.delete();
				}
			} else {
				ToastUtils.showToast(fragment.hostActivity,
						R.string.error_update);
			}
		} else {
			ToastUtils.showToast(fragment.hostActivity, R.string.error_update);
		}
	}
}
