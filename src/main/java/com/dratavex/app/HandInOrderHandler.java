/*
 * Response handler for handing in a group-buy order: on status "0" it adjusts the returned order
 * detail by the points the activity requires and opens GroupOrderPayActivity with that detail and
 * the group-buy entity. Other statuses show a submission-failed toast, and the loading dialog
 * opens at start and closes on failure or finish.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.OrderHandInEntity;
import com.dratavex.entity.OrderHandInResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HandInOrderHandler extends AsyncHttpResponseHandler {
	final HandInOrder2Activity activity;
	HandInOrderHandler(HandInOrder2Activity activity) {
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
        OrderHandInResponseEntity entity = OrderHandInResponseEntity
                .getInstance(content);
        if (entity != null) {
            if (entity.getStatus() != null && "0".equals(entity.getStatus())) {
                OrderHandInEntity detail = entity.getList();
                // The returned score is reduced by scoreRequired and that requirement is recorded
                // as the total bought score; e.g. score 500 with 120 required leaves 380 and a
                // total of "120".
                detail.setScore(detail.getScore() - activity.scoreRequired);
                detail.setTotalBuyScore(activity.scoreRequired + "");
                Intent intent = new Intent(activity, GroupOrderPayActivity.class);
                intent.putExtra("orderHandInEntity", detail);
                intent.putExtra("groupBuyEntity", activity.groupBuyEntity);
                activity.startActivity(intent);
            } else {
                ToastUtils.showToast(activity, "订单提交失败");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}
