/*
 * Closes the FuWuShenQingInfoActivity it was built with when the attached view is clicked.
 */
package com.dratavex.app.home;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final FuWuShenQingInfoActivity activity;

	CloseClickListener(FuWuShenQingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
