/*
 * Response handler that shows the loading dialog of the listener's activity when a request starts.
 * It dismisses the dialog when the request finishes, whether it succeeded or failed. The body
 * passed to onSuccess goes only to the base class.
 */
package com.dratavex.app;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ProgressResponseHandler extends AsyncHttpResponseHandler {
	final AddUserInfoVoiceCodeClickListener	host;

	ProgressResponseHandler(AddUserInfoVoiceCodeClickListener host) {
		this.host = host;
	}

	@Override
	public void onStart() {
		super.onStart();
		host.activity.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (host.activity.loadingDialog != null) {
			host.activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
	}
}
