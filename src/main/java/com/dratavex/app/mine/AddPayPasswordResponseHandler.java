/*
 * Handles the reply to a request that sets or resets the pay password. The loading dialog opens at
 * start and is dismissed in both onFailure and onFinish. The body is logged and then parsed with
 * MessageResponseEntity.getInstance. Status "0" marks the password as set and moves on to
 * AccountSecurityActivity; any other status shows the server's msg.
 */
package com.dratavex.app.mine;

import android.content.Intent;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 设置 或 忘记 支付密码的请求回调
 */
class AddPayPasswordResponseHandler extends AsyncHttpResponseHandler {

	final AddPayPasswordActivity activity;

	AddPayPasswordResponseHandler(AddPayPasswordActivity activity) {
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
		LogUtils.log("-V5.1版本 设置 或 忘记 支付密码-", content);
		MessageResponseEntity mrEntity = MessageResponseEntity.getInstance(content);
		// When getInstance returns null, no toast or navigation happens, and the dialog is only
		// closed by onFinish.
		if (mrEntity != null) {
			if ("0".equals(mrEntity.getStatus())) {
				ToastUtil.showToast(activity, "支付密码添加成功");
				Intent intent = new Intent(activity, AccountSecurityActivity.class);
				activity.startActivity(intent);
				// The key is_set_pay_pwd is written as "1" before finish, so later reads of that
				// key from userInfo return "1".
				activity.userInfo.setPreferenceString("is_set_pay_pwd", "1");
				activity.finish();
			} else {
				ToastUtil.showToast(activity, mrEntity.getMsg());
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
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
