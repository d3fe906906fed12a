/*
 * Click listener that closes DingDanFuWuActivity through finish() when any view it is attached to
 * is clicked.
 */
package com.dratavex.app.order;

import android.view.View;

class DingDanFuWuBackClickListener implements View.OnClickListener {

	private final DingDanFuWuActivity activity;
	
	DingDanFuWuBackClickListener(DingDanFuWuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
