/*
 * Back-button listener that finishes the held BusinessDiscribeActivity and returns to whichever
 * screen launched it.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 返回
 * 
 */
class BusinessDiscribeBackListener implements View.OnClickListener {

	final BusinessDiscribeActivity activity;

	BusinessDiscribeBackListener(BusinessDiscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
