/*
 * Handles the registration response for Reg3OldActivity. onStart shows a spinner dialog. onSuccess
 * records an analytics event and then branches on the status code. Status "0" stores the encrypted
 * passwordEdit text and calls doLogin, while 401, 402, 403, 404, 408, 409 and -1 each dismiss the
 * dialog and show a fixed toast. onFailure only dismisses the dialog.
 */
package com.dratavex.app;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

//注册回调
class OldRegisterHandler extends AsyncHttpResponseHandler{

	final Reg3OldActivity activity;

	OldRegisterHandler(Reg3OldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is rebuilt on each start and kept on the activity so the success and failure
		// paths can dismiss it.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage("正在注册，请稍后...");
		activity.progressDialog.show();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}


	@Override
	public void onSuccess(String content) {
		// 上报统计--注册结算
		UmengStatistics.recordEventWithLabel(activity, "V45_reg3_complete", "0");

		// The analytics event above is recorded for every response, whatever its status, because
		// it runs before the body is parsed.
		super.onSuccess(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();

		JsonObject jsonObj = (JsonObject) parser.parse(content);
		// Only the status is read here; no server message text is shown on any branch.
		StatusEntity msgEntity = gson.fromJson(jsonObj, StatusEntity.class);
		// On success the dialog is dismissed and the password stored before doLogin starts the
		// next request.
		if (msgEntity.getStatus().equals("0")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.userSession.setPassword(CryptoUtils.encrypt(activity.passwordEdit.getText().toString()));
			activity.doLogin();
		} else if (msgEntity.getStatus().equals("401")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtils.showToast(activity, "用户已注册");
		} else if (msgEntity.getStatus().equals("402")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtils.showToast(activity, "小区注册码错误", Toast.LENGTH_LONG);
		} else if (msgEntity.getStatus().equals("403")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtils.showToast(activity, "信息格式错误", Toast.LENGTH_LONG);
		} else if (msgEntity.getStatus().equals("404")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtils.showToast(activity, "验证码错误",
					Toast.LENGTH_LONG);
		} else if (msgEntity.getStatus().equals("408")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtils.showToast(activity, "系统错误",
					Toast.LENGTH_LONG);
		} else if (msgEntity.getStatus().equals("409")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtils.showToast(activity, "系统繁忙",
					Toast.LENGTH_LONG);
		} else if (msgEntity.getStatus().equals("-1")) {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			ToastUtils.showToast(activity, "网络连接异常",
					Toast.LENGTH_LONG);
		}
	}

}
