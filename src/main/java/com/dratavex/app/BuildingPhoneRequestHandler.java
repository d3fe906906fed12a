/*
 * Handles a phone-related request for BuildingPhoneActivity by showing the loading dialog on start
 * and dismissing it on finish. Any successful response is logged, whatever its body, and answered
 * with a toast asking the user to watch their phone.
 */
package com.dratavex.app;

import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BuildingPhoneRequestHandler extends AsyncHttpResponseHandler {

	final BuildingPhoneActivity activity;

	BuildingPhoneRequestHandler(BuildingPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Logger2.debugLog(response);
		ToastUtils.showToast(activity, "请留意您的手机...");
	}
}
