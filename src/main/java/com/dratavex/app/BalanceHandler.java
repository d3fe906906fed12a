/*
 * Callback for an asynchronous balance request that writes the result into BillPaymentActivity.
 * When the status is "0", the reported balance is stored in selectedPayType and shown in
 * balanceView; any other status shows a zero balance.
 */
package com.dratavex.app;

import com.dratavex.app.home.entity.BalanceResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BalanceHandler extends AsyncHttpResponseHandler{
	
	final BillPaymentActivity activity;
	
	BalanceHandler(BillPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		LogUtils.debug("--我的余额--", content);
		BalanceResponseEntity response = BalanceResponseEntity.getInstance(content);
		// A null parse result leaves balanceView untouched. Only status "0" copies the balance.
		if(response != null) {
			if("0".equals(response.getStatus())) {
				activity.selectedPayType = response.getBalance();
				activity.balanceView.setText("（余额￥"+ activity.selectedPayType + "）");
			}else {
				activity.balanceView.setText("（余额￥0）");
			}
		}
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
	}
}
