/*
 * Closes DingDanFuWuActivity through finish() when any view this listener is attached to is
 * clicked.
 */
package com.dratavex.app.order;

import android.view.View;

class DingDanFuWuTitleBackClickListener implements View.OnClickListener {

	private final DingDanFuWuActivity activity;
	
	DingDanFuWuTitleBackClickListener(DingDanFuWuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
