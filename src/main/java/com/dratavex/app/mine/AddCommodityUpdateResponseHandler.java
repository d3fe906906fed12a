/*
 * Wraps a commodity request, with the loading dialog shown from start to finish. Any successful
 * HTTP reply broadcasts the same commodity-change action as the add handler, deletes croppedFile
 * and closes the activity. The reply body itself is not examined.
 */
package com.dratavex.app.mine;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;

class AddCommodityUpdateResponseHandler extends AsyncHttpResponseHandler {
	
	final AddCommodityActivity activity;

	AddCommodityUpdateResponseHandler(AddCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Intent intent_ = new Intent("com.dratavex.createshop.add.commodity");
		activity.sendBroadcast(intent_);
		activity.croppedFile.delete();
		activity.finish();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
