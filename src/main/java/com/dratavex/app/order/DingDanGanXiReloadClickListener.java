/*
 * Click listener whose only action is calling showCallDialog on DingDanGanXiActivity, for
 * whichever view it is attached to.
 */
package com.dratavex.app.order;

import android.view.View;

class DingDanGanXiReloadClickListener implements View.OnClickListener {
	
	private final DingDanGanXiActivity activity;
	
	DingDanGanXiReloadClickListener(DingDanGanXiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showCallDialog();
	}
}
