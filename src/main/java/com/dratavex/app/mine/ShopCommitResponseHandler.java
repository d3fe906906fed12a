/*
 * Handles the reply of the shop submission by passing the parsed response, or null, to the
 * activity's handler as a message with arg1 5, where the outcome is shown. The loading dialog is
 * dismissed on finish, and a network failure shows the commit error toast.
 */
package com.dratavex.app.mine;

import android.os.Message;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShopCommitResponseHandler extends AsyncHttpResponseHandler {
	final CreateShopActivity activity;
	ShopCommitResponseHandler(CreateShopActivity createShopActivity) {
		this.activity=createShopActivity;
	}
	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Message msg = new Message();
		MessageResponseEntity entity = MessageResponseEntity
				.getInstance(result);
		msg.obj = entity;
		msg.arg1 = 5;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity.context, R.string.error_commit);
	}
}
