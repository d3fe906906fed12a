/*
 * Finishes WuyeComplainActivity on click, going back to the screen beneath it.
 */
package com.dratavex.app;

import android.view.View;

/** 关闭投诉页面 */
class ComplainCloseClickListener implements View.OnClickListener {
	final WuyeComplainActivity activity;

	ComplainCloseClickListener(WuyeComplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
