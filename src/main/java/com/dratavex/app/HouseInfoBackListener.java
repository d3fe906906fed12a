/*
 * Closes the house detail screen when the attached view is clicked, by finishing
 * HouseRentSellInfoActivity.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 点击关闭页面
 * 
 */
class HouseInfoBackListener implements View.OnClickListener {

	private final HouseRentSellInfoActivity activity;

	HouseInfoBackListener(HouseRentSellInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
