/*
 * Starts HousePublishActivity with the "sign" extra set to "发布". RentSellLookPublishHandler sends
 * the same extra when its publishList is still null.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

/**
 * 发布按钮监听器
 * 
 */
class HousePublishCheckPublishListener implements View.OnClickListener {

	private final HousePublishCheckActivity activity;

	HousePublishCheckPublishListener(HousePublishCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HousePublishActivity.class);
		intent.putExtra("sign", "发布");
		activity.startActivity(intent);
	}

}
