/*
 * Handles the reply to a cart checkout request and shows the shared loading dialog while it runs.
 * On a "200" status it opens the order confirmation screen and passes the raw response body as the
 * "data" extra. Other statuses toast the server's info text, and a body that is not JSON or has no
 * "status" does nothing.
 */
package com.dratavex.app.shopping;

import android.content.Intent;

import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

// 跳转到确认订单页面
class CartCheckoutResponseHandler extends AsyncHttpResponseHandler {

	final TescoShoppingCartActivity activity;

	CartCheckoutResponseHandler(TescoShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		// 显示Loading
		if (activity.dialog == null) {
			activity.dialog = new LoadingDialog(activity.activity);
		}
		activity.dialog.show();
	}

	@Override
	public void onFinish() {
		activity.dialog.dismiss();
	}

	@Override
	public void onSuccess(String content) {
		JSONObject json = null;
		String status = null;
		String info = null;
		try {
			json = new JSONObject(content);
			// getString throws when a key is missing, so status stays null and the branch below is
			// skipped; if only "info" is missing, status is kept and info stays null.
			status = json.getString("status");
			info = json.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json != null && status != null) {
			if ("200".equals(status)) {
				// 跳转到确认订单页面
				Intent intent = new Intent(activity, TescoConfirmOrderActivity.class);
				intent.putExtra("data", content);
				activity.startActivity(intent);
			} else {
				ToastUtil.showToast(activity, info);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// The null check covers the case where onStart never created the dialog.
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}
