/*
 * Handles Reg3Activity's registration response with one generic error path. onStart shows a
 * spinner dialog. onSuccess records an analytics event, then on status "0" saves the encrypted
 * passwordEdit text, logs the phone and calls doLogin. Any other status shows the server's msg in
 * a toast.
 */
package com.dratavex.app;

import android.app.ProgressDialog;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

//注册回调
class RegisterResultHandler extends AsyncHttpResponseHandler{
	
	final Reg3Activity activity;
	
	RegisterResultHandler(Reg3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is created per request and stored on the activity, where both branches of
		// onSuccess dismiss it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage("正在注册，请稍后...");
		activity.progressDialog.show();
	}
	
	public void onSuccess(String content) {
		// 上报统计--注册结算
		UmengStatistics.recordEventWithLabel(activity, "V45_reg3_complete", "0");
		super.onSuccess(content);
		Gson gson = new Gson();
		// 这里获取到的json
		JsonParser parser = new JsonParser();
		JsonObject jsonObj = (JsonObject) parser.parse(content);
		// MsgEntity is used here because the error branch shows its msg, whereas
		// RegisterStatusHandler maps fixed codes to fixed texts.
		MsgEntity msgEntity = gson.fromJson(jsonObj, MsgEntity.class);
		if (msgEntity.getStatus().equals("0")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.userSession.setPassword(CryptoUtils.encrypt(activity.passwordEdit.getText().toString()));
			activity.logger.info("user:" + activity.phone);
			activity.doLogin();
		} else {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

			ToastUtils.showToast(activity, msgEntity.getMsg());
		}
	};
	
}
