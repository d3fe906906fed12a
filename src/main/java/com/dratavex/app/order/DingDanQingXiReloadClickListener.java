/*
 * Click listener whose only action is calling showCallDialog on DingDanQingXiActivity, for
 * whichever view it is attached to.
 */
package com.dratavex.app.order;

import android.view.View;

class DingDanQingXiReloadClickListener implements View.OnClickListener {
	
	private final DingDanQingXiActivity activity;
	
	DingDanQingXiReloadClickListener(DingDanQingXiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.showCallDialog();
	}
}
