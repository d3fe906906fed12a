/*
 * Reports the quiz submission result as a toast, success on status "0" and failure otherwise, and
 * finishes the activity in both cases.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class YouJiangWenDaSubmitResponseHandler extends AsyncHttpResponseHandler {

	final YouJiangWenDaActivity activity;

	YouJiangWenDaSubmitResponseHandler(YouJiangWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject json = (JsonObject) parser.parse(response);
		// With a null root, no toast appears and the activity stays open.
		if (null != json) {
			MsgEntity entity = gson.fromJson(json, MsgEntity.class);
			if (entity.getStatus().equals("0")) {
				Toast.makeText(activity, "提交成功....", 2000).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "提交失败....", 2000).show();
				activity.finish();
			}
		}

	}
}
