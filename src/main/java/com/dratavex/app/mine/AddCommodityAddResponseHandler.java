/*
 * Handles the server reply to a request that adds a new commodity for AddCommodityActivity. The
 * activity's loading dialog is shown when the request starts and hidden when it finishes. In
 * between, the body is parsed into a MsgEntity and its status decides whether the screen closes or
 * a failure toast appears.
 */
package com.dratavex.app.mine;

import android.content.Intent;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 添加商品
 */
class AddCommodityAddResponseHandler extends AsyncHttpResponseHandler {

	final AddCommodityActivity activity;

	AddCommodityAddResponseHandler(AddCommodityActivity activity) {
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
		JsonParser parser = new JsonParser();
		JsonObject json = (JsonObject) parser.parse(content);
		Gson gson = new Gson();
		MsgEntity msgEntity = gson.fromJson(json, MsgEntity.class);
		// Status "0" means success. Only then is a change broadcast, croppedFile removed and the
		// activity closed, so after a failure the user keeps the filled-in form.
		if (msgEntity.getStatus().equals("0")) {
			Intent intent_ = new Intent("com.dratavex.createshop.add.commodity");
			activity.sendBroadcast(intent_);
			if (activity.croppedFile != null)
				activity.croppedFile.delete();
			activity.finish();
		} else {
			ToastUtil.showToast(activity, "添加失败");
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
	
	
}
