/*
 * Handles the order hand-in request: it shows the loading dialog on start and parses the reply on
 * success. When the status is "0", it moves to GroupOrderPayActivity. Any other reply shows a
 * failure toast. The dialog is closed in onFailure and onFinish.
 */
package com.dratavex.app.shopping;

import android.content.Intent;

import com.dratavex.app.GroupOrderPayActivity;
import com.dratavex.entity.OrderHandInEntity;
import com.dratavex.entity.OrderHandInResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Binds a reply to HandInOrder1Activity, whose loadingDialog, usedBuyScore and groupBuyEntity it
 * reads.
 */
class HandInOrderResponseHandler extends AsyncHttpResponseHandler {

	final HandInOrder1Activity activity;

	HandInOrderResponseHandler(final HandInOrder1Activity handInOrder1Activity) {
		activity = handInOrder1Activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingDialog.show();
	}

	@Override
	public void onSuccess(final String response) {
		super.onSuccess(response);
		// A null result means the reply could not be parsed. It gets the same toast as a rejected
		// order.
		final OrderHandInResponseEntity orderHandInResponseEntity = OrderHandInResponseEntity
				.getInstance(response);
		if (orderHandInResponseEntity == null) {
			ToastUtil.showToast(activity, "订单提交失败");
		} else {
			// A missing status and any status other than "0" are both treated as failure.
			if ((orderHandInResponseEntity.getStatus() == null)
					|| !"0".equals(orderHandInResponseEntity.getStatus())) {
				ToastUtil.showToast(activity, "订单提交失败");
			} else {
				final OrderHandInEntity orderHandInEntity = orderHandInResponseEntity
						.getList();
				// Takes the spent score off the returned score. For example, score 500 and
				// usedBuyScore 200 give 300, and the total buy score becomes the string "200".
				orderHandInEntity.setScore(orderHandInEntity.getScore()
						- activity.usedBuyScore);
				orderHandInEntity.setTotalBuyScore(activity.usedBuyScore + "");
				final Intent intent = new Intent(activity,
						GroupOrderPayActivity.class);
				intent.putExtra("orderHandInEntity", orderHandInEntity);
				intent.putExtra("groupBuyEntity", activity.groupBuyEntity);
				// The success path does not close the dialog here; onFinish does that.
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public void onFailure(final Throwable error, final String content) {
		super.onFailure(error, content);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
}
