/*
 * Async HTTP callback that parses the response into a MsgEntity and toasts its msg. Both status
 * branches show the same message. A parse error, a non-object top level or a null status is
 * caught, and no toast appears.
 */
package com.dratavex.app;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class UserInformationMsgHandler extends AsyncHttpResponseHandler {
	final UserInformationActivity activity;

	UserInformationMsgHandler(UserInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			// 解析json
			JsonObject obj = (JsonObject) parser.parse(content);
			MsgEntity msgEntity = gson.fromJson(obj, MsgEntity.class);
			if (msgEntity.getStatus().equals("0")) {
				ToastUtils.showToast(activity, msgEntity.getMsg());
			} else {
				ToastUtils.showToast(activity, msgEntity.getMsg());
			}
		} catch (Exception e) {
		}
	}

}
