/*
 * Finishes WapUnionpayActivity on click, leaving paySuccess and the activity result as they were.
 */
package com.dratavex.app;

import android.view.View;

/**
 * WapUnionpayActivity的私有类
 *
 */
class WapUnionpayCloseListener implements View.OnClickListener {
	final WapUnionpayActivity activity;

	WapUnionpayCloseListener(WapUnionpayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
