package com.dratavex.app.order;

import android.view.View;

class DingDanGanXiBackClickListener implements View.OnClickListener {

	private final DingDanGanXiActivity activity;
	
	DingDanGanXiBackClickListener(DingDanGanXiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// Closes the screen; no result is set here.
		activity.finish();
	}
}
