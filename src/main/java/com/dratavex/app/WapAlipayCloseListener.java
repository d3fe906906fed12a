/*
 * Finishes WapAlipayActivity when the attached view is clicked, without setting a result.
 */
package com.dratavex.app;

import android.view.View;

/**
 * WapAlipayActivity的私有类
 *
 */
class WapAlipayCloseListener implements View.OnClickListener {
	final WapAlipayActivity activity;

	WapAlipayCloseListener(WapAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
