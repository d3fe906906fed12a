/*
 * Runs the request's callbacks and passes the outcome to ResetPWActivity.mHandler, leaving all
 * handling to that Handler.
 */
package com.dratavex.app;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Hands the auth-code reply of the reset-password screen to its handler: what 0 carries the reply
 * bytes, what -1 reports a failed request.
 */
class AuthCodeResponseHandler extends AsyncHttpResponseHandler {

	final ResetPWActivity activity;

	AuthCodeResponseHandler(ResetPWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// A null reply is sent as an empty byte array, so what 0 always carries bytes; getBytes
		// uses the platform's default charset.
		Message msg = activity.mHandler.obtainMessage(0x0000, (content == null ? "" : content).getBytes());
		activity.mHandler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.mHandler.sendEmptyMessage(-1);
	}
}
