/*
 * Finishes HouseRentSellActivity when the attached view is clicked, closing the rent and sell
 * screen.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 点击关闭页面
 * 
 */
class RentSellBackListener implements View.OnClickListener {

	private final HouseRentSellActivity activity;

	RentSellBackListener(HouseRentSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
