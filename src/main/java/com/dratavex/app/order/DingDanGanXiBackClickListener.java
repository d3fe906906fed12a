/*
 * Closes DingDanGanXiActivity through finish() when any view this listener is attached to is
 * clicked.
 */
package com.dratavex.app.order;

import android.view.View;

class DingDanGanXiBackClickListener implements View.OnClickListener {

	private final DingDanGanXiActivity activity;
	
	DingDanGanXiBackClickListener(DingDanGanXiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
