/*
 * Handles the HTTP reply to a cart-changing request on the cart activity and shows the activity's
 * shared loading dialog while it runs. A "200" status removes the selected goods locally, toasts
 * the server's info text and broadcasts a cart-count refresh, while any other status only toasts.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CartAddResponseHandler extends AsyncHttpResponseHandler {

	final TescoShoppingCartActivity activity;

	CartAddResponseHandler(TescoShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The dialog is created lazily and stored on the activity, so the other handlers reuse the
		// same instance.
		if (activity.dialog == null) {
			activity.dialog = new LoadingDialog((Activity) activity.context);
		}
		activity.dialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish relies on onStart having already created the dialog.
		activity.dialog.dismiss();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		InfoResponseEntity responseEntity = JsonUtils.fromJson(content, InfoResponseEntity.class);
		// A body that parses to null produces no toast and changes nothing.
		if (responseEntity != null) {
			if ("200".equals(responseEntity.getStatus())) {
				activity.removeSelectedGoods();
				ToastUtil.showToast(activity.context, responseEntity.getInfo());

				// 通知更新购物车商品数量
				Intent intent = new Intent("action_refresh_tesco_shopping_cart_num");
				activity.activity.sendBroadcast(intent);
			} else {
				ToastUtil.showToast(activity.context, responseEntity.getInfo());
			}
		}
	}
}
