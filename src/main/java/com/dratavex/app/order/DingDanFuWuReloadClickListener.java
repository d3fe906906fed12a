/*
 * Click listener whose only action is calling showCallDialog on DingDanFuWuActivity, for whichever
 * view it is attached to.
 */
package com.dratavex.app.order;

import android.view.View;

class DingDanFuWuReloadClickListener implements View.OnClickListener {
	
	private final DingDanFuWuActivity activity;
	
	DingDanFuWuReloadClickListener(DingDanFuWuActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showCallDialog();
	}
}
