/*
 * Response handler for submitting a group-buy order: it shows the loading dialog at start,
 * dismisses it on finish or failure, and on a status of "0" chooses the result UI by the
 * activity's payType. A non-zero status is passed to showMessageDialog, and a failed request shows
 * an order-submission-failed toast.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.GroupBuyOrderSuccessResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GroupOrderPayHandler extends AsyncHttpResponseHandler {
	
	final GroupOrderPayActivity activity;
	
	GroupOrderPayHandler(GroupOrderPayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.loadingDialog.show();
	}
	
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		GroupBuyOrderSuccessResponseEntity responseEntity = GroupBuyOrderSuccessResponseEntity
                .getInstance(content);
        // A null parsed entity is skipped, so no dialog or broadcast follows, though onFinish
        // still dismisses the loading dialog.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                // payType 6 and the default branch both broadcast "com.dratavex.update". payType 3
                // shows only the simple dialog and sends no broadcast.
                if (activity.payType == 6) {
                    activity.showPayResult(true);
                    
                    Intent intent = new Intent();
                    intent.setAction("com.dratavex.update");
                    activity.sendBroadcast(intent);
                } else if (activity.payType == 3) {
                    activity.showOrderSuccessSimpleDialog();
                } else {
                    activity.showOrderSuccessDialog(responseEntity);
                    
                    Intent intent = new Intent();
                    intent.setAction("com.dratavex.update");
                    activity.sendBroadcast(intent);
                }
            } else {
                activity.showMessageDialog(responseEntity);
            }
        }
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingDialog.dismiss();
		// This toast appears only when the request itself fails; a rejection by the server goes
		// through showMessageDialog instead.
		ToastUtils.showToast(activity, "订单提交失败");
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}

}
