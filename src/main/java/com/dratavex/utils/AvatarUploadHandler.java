/*
 * Handles the avatar upload request. It shows a loading dialog while the request runs. On status
 * "0" it shows the new bitmap in the avatar view and deletes the local image files; any other
 * status, or a body that does not parse, shows the failure toast.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AvatarUploadHandler extends AsyncHttpResponseHandler {

	final AvatarUploader picker;
	final LoadingDialog loadingDialog;
	final CircularImage avatarView;
	final Bitmap avatarBitmap;

	AvatarUploadHandler(AvatarUploader picker,
			LoadingDialog loadingDialog, CircularImage avatarView,
			Bitmap avatarBitmap) {
		this.picker = picker;
		this.loadingDialog = loadingDialog;
		this.avatarView = avatarView;
		this.avatarBitmap = avatarBitmap;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is stored on the shared uploader, or created when the caller passed null, so
		// that onFinish dismisses this same instance.
		picker.loadingDialog = loadingDialog;
		if (picker.loadingDialog == null)
			picker.loadingDialog = new LoadingDialog(
					picker.activity);
		picker.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		picker.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity response = MessageResponseEntity
				.getInstance(content);
		if (response != null) {
			if ("0".equals(response.getStatus())) {
				ToastUtil.showToast(picker.activity, R.string.success_update);
				avatarView.setImageBitmap(avatarBitmap);
				// The files are deleted only after a successful response; on any failure they stay
				// on disk.
				if (picker.imageFile != null && picker.imageFile.exists())
					picker.imageFile.delete();
				if (picker.tempFile != null)
					picker.tempFile.delete();
			} else {
				ToastUtil.showToast(picker.activity, R.string.error_update);
			}
		} else {
			ToastUtil.showToast(picker.activity, R.string.error_update);
		}
	}
}
