/*
 * Drives the unbind request's progress and result on HaoEnSmartHomeActivity. onStart shows the
 * activity's loading dialog, creating it on first use. onSuccess or onFailure then reports the
 * result, and onFinish hides the dialog.
 */
package com.dratavex.app.haoen;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Reply to unbinding the gateway: on success the stored device id is cleared and the screen
 * closes; a failure says so in a dialog that closes the screen.
 */
class HaoEnSmartHomeBindHandler extends AsyncHttpResponseHandler {
	final HaoEnSmartHomeActivity activity;

	HaoEnSmartHomeBindHandler(HaoEnSmartHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is created on first use and kept on the activity, so later requests reuse it.
		// onFinish relies on onStart having set it.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity.activity);
		}
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.userInfo.setHaoenDeviceId("");
		ToastUtils.showToast(activity.activity, R.string.unbind_device_success);
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.showErrorDialog(activity.getString(R.string.unbind_device_failure));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after either outcome, so the dialog is dismissed even when onSuccess has
		// already called finish.
		activity.loadingDialog.dismiss();
	}
}
