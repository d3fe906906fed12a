/*
 * Opens the image picker on a tap by calling the activity's showImagePicker; the listener keeps no
 * state of its own.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 选择商品图片
 */
class AddCommodityClickListener implements OnClickListener {

	final AddCommodityActivity activity;

	AddCommodityClickListener(AddCommodityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showImagePicker();
	}
}
