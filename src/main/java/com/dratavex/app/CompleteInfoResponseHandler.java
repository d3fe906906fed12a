/*
 * Handles the server's reply to the complete-profile request. The body is parsed into a MsgEntity,
 * and its status picks the outcome. Status "0" marks the verification state as "2", stores the
 * phone and encrypted password in the user manager, and closes the activity with result code 1.
 * Status "403" reports an existing user, and any other status shows the server's message. The
 * phone and password are read from the edit texts again when the reply arrives, so any text typed
 * while the request was in flight is what gets stored.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.UmengStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CompleteInfoResponseHandler extends AsyncHttpResponseHandler {
	final CompleteInfoClickListener	listener;

	CompleteInfoResponseHandler(CompleteInfoClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		LoggerFactory.getDefaultLogger().debug("验证返回：" + result);
		// The analytics event is recorded for every reply that reaches onSuccess, whatever its
		// status.
		UmengStatistics.recordEventWithLabel(listener.activity, "V45_info_complete", "0");
		Gson gson = new Gson();
		// A body that is not a JSON object makes this cast throw ClassCastException, so the status
		// check is never reached.
		JsonObject je = (JsonObject) new JsonParser().parse(result);
		MsgEntity response = gson.fromJson(je, MsgEntity.class);
		// 请求返回成功
		if (response.getStatus().equals("0")) {
			listener.activity.userManager.setVerifyYezhu("2");
			// 持久化手机号码
			listener.activity.userManager.setUserId(listener.activity.phoneEdit.getText().toString());
			// 持久化密码
			listener.activity.userManager.setPassword(CryptoUtils.encrypt(listener.activity.passwordEdit.getText()
					.toString()));

			Toast.makeText(listener.activity.context, "补全成功", Toast.LENGTH_SHORT).show();

			listener.activity.setResult(1);
			listener.activity.finish();

		} else if (response.getStatus().equals("403")) {
			Toast.makeText(listener.activity.context, "该用户已存在", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(listener.activity.context, response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}
