/*
 * Loads the pay types available on the recharge screen. On start a fresh loading dialog is created
 * and shown. A code of "200" stores the list and redraws the pay options for the activity's
 * pending count, and any other code toasts the server message.
 */
package com.dratavex.app.mine;

import com.dratavex.entity.PayTypeEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PayTypeResponseHandler extends AsyncHttpResponseHandler {
	final ChongZhiActivity activity;
	PayTypeResponseHandler(ChongZhiActivity chongZhiActivity) {
		this.activity=chongZhiActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (activity.loadingDialog == null) {
		}
		activity.loadingDialog = new LoadingDialog(activity.activity);
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// Any parse or display error is swallowed, leaving the screen's pay types unchanged.
		try {
			PayTypeEntity entity = PayTypeEntity.getInstance(content);
			if ("200".equals(entity.getCode())) {
				activity.payTypeList = entity.getData();
				activity.showAvailablePayTypes(activity.pendingCount);
			} else {
				ToastUtils.showToast(activity, entity.getMessage());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity.getApplicationContext(), "网络连接失败");
	}
}
