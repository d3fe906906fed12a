/*
 * Loads the existing shop record for the create-shop screen, showing the loading view on start and
 * keeping the reply's service type list. Status "0" binds the returned shop and sets isVerified
 * false. Any other status binds null, hides the loading view and sets isVerified true.
 */
package com.dratavex.app.mine;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MicroShopInfoResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShopInfoResponseHandler extends AsyncHttpResponseHandler {
	final CreateShopActivity activity;
	ShopInfoResponseHandler(CreateShopActivity createShopActivity) {
		this.activity=createShopActivity;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		MicroShopInfoResponseEntity entity = MicroShopInfoResponseEntity
				.getInstance(result);
		// 解析失败
		if (entity == null) {
			// An unparseable reply sets isVerified true and hides the loading view.
			activity.isVerified = true;
			activity.loadingView.setVisibility(View.GONE);
			ToastUtils.showToast(activity, R.string.get_data_error);
			return;
		}
		// Service types are saved before the status check, so they are kept even when no shop is
		// returned.
		activity.serviceTypes = entity.getTypelist();
		if ("0".equals(entity.getStatus())) {
			activity.bindShopInfo(entity.getStore());
			activity.isVerified = false;
		} else {
			activity.bindShopInfo(null);
			activity.loadingView.setVisibility(View.GONE);
			activity.isVerified = true;
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// A network failure hides the loading view but leaves isVerified and the service types
		// unchanged.
		activity.loadingView.setVisibility(View.GONE);
		ToastUtils.showToast(activity, R.string.get_data_error);
	}

}
