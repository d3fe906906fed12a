/*
 * Finishes HousePublishCheckActivity when the attached view is clicked, returning to the screen
 * beneath it in the back stack.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 点击关闭页面
 * 
 */
class HousePublishCheckBackListener implements View.OnClickListener {

	private final HousePublishCheckActivity activity;

	HousePublishCheckBackListener(HousePublishCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
