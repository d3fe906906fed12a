/*
 * Handles the HTTP reply to an assessment submission: the body is trimmed to where its JSON begins
 * and read as a MsgEntity. Status "0" toasts the message and finishes the screen, any other status
 * only toasts it. onStart and onFinish add nothing to the library's defaults.
 */
package com.dratavex.app;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AssessSubmitResponseHandler extends AsyncHttpResponseHandler {
	final MainEstateAssessActivity activity;

	AssessSubmitResponseHandler(MainEstateAssessActivity activity) {
		this.activity = activity;
	}

	// 回调执行完毕
	@Override
	public void onFinish() {
		super.onFinish();
	}

	// 回调开始执行
	@Override
	public void onStart() {
		super.onStart();
	}

	// 成功之后的回调
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		String json = JsonUtils2.trimToJsonStart(content);
		Logger2.debugLog("MainEstateAssessData---->" + json);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject jsonObject = (JsonObject) parser.parse(json);
		MsgEntity entity = gson.fromJson(jsonObject, MsgEntity.class);
		// Both branches toast the server's msg text; only status "0" closes the activity.
		if (entity.getStatus().equals("0")) {// 成功
			ToastUtils.showToast(activity, entity.getMsg());
			activity.finish();
		} else {
			ToastUtils.showToast(activity, entity.getMsg());
		}
	}
}
