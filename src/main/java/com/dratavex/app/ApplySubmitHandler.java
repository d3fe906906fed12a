/*
 * Handles the server reply to an apply submission from an IApplyActivity. The activity's
 * loadingDialog is shown in onStart and dismissed in onFinish. The reply's msg is always toasted,
 * and only a status of "0" closes the screen.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

class ApplySubmitHandler extends AsyncHttpResponseHandler {
	private final IApplyActivity activity;

	ApplySubmitHandler(IApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		HashMap<String, String> resultData = JsonUtils
				.parseBaomingJson(content);
		String status = resultData.get("status");
		String msg = resultData.get("msg");
		ToastUtils.showToast(activity, msg);
		// Any other status leaves the form open with the server message visible. On "0" the caller
		// receives RESULT_CANCELED together with a "success" extra of "1".
		if ("0".equals(status)) {
			Intent intent = new Intent();
			intent.putExtra("success", "1");
			activity.setResult(Activity.RESULT_CANCELED, intent);
			activity.finish();
		}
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
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity, R.string.failure_to_commit);
	}
}
