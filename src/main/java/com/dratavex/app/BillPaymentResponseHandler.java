/*
 * Drives the loading dialog around the balance-payment request and reads its result. Each step
 * checks the dialog for null. A parsed status of "0" counts as success, and the screen closes
 * through onBackPressed; any other status is reported as a wrong password.
 */
package com.dratavex.app;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 账单缴费
 * 
 */

class BillPaymentResponseHandler extends AsyncHttpResponseHandler {

	final BillPaymentActivity activity;

	BillPaymentResponseHandler(BillPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (null != activity.loadingDialog) {
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.log("-余额支付-", content);
		MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
		// A null entity ends handling without a toast, and onFinish still dismisses the dialog.
		if(null == entity){
			return;
		}
		
		if("0".equals(entity.getStatus())){
			ToastUtils.showToast(activity, "缴费成功");
			activity.onBackPressed();
		}else{
			ToastUtils.showToast(activity, "您输入的支付密码不正确");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
		}

	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (null != activity.loadingDialog) {
			activity.loadingDialog.dismiss();
		}
	}
}
