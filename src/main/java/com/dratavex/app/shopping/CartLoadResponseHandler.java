/*
 * Loads the cart contents for the cart activity and retries on failure until the activity's
 * requestCount reaches 3. On success the count is reset and the user's score is copied into
 * userInfo. The returned stores are then added to storeList and the list is shown, while a null
 * parse or a "401" status shows the empty cart instead.
 */
package com.dratavex.app.shopping;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.ShoppingCartStoreResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CartLoadResponseHandler extends AsyncHttpResponseHandler {

	final TescoShoppingCartActivity activity;
	final boolean showDialog;

	CartLoadResponseHandler(TescoShoppingCartActivity activity, boolean show) {
		this.activity = activity;
		this.showDialog = show;
	}

	@Override
	public void onStart() {
		if (activity.dialog == null) {
			activity.dialog = new LoadingDialog(activity.activity);
		}
		// The dialog is always created so that onFinish can query it, but it is shown only when
		// requested and while the activity is not finishing.
		if (showDialog && !activity.activity.isFinishing()) {
			activity.dialog.show();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Retries stop only when requestCount equals 3 exactly, and this handler never increments
		// it. Each retry passes true to loadCartData.
		if (activity.requestCount == 3) {
			ToastUtil.showToast(activity, R.string.get_data_failure);
			activity.viewBottomAccountPanel.setVisibility(View.GONE);
			activity.requestCount = 0;
		} else {
			activity.loadCartData(true);
		}
	}

	@Override
	public void onFinish() {
		if (activity.dialog.isShowing()) {
			activity.dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String content) {
		// Any exception from parsing or updating views is printed and swallowed, and any steps
		// already done stay in place.
		try {
			activity.requestCount = 0;
			ShoppingCartStoreResponseEntity responseEntity = JsonUtils.fromJson(content, ShoppingCartStoreResponseEntity.class);
			if (responseEntity == null) {
				activity.showEmptyCart();
			} else {
				String status = responseEntity.getStatus();
				if ("401".equals(status)) {
					activity.showEmptyCart();
				} else {
					// 设置积分
					activity.userInfo.setScoreValue(""+responseEntity.getUser_score());
					activity.userInfo.setUsedScore("0");
					activity.viewBottomAccountPanel.setVisibility(View.VISIBLE);
					// Stores are appended to whatever storeList already holds rather than
					// replacing it.
					activity.storeList.addAll(responseEntity.getData());
					activity.showCartList();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
