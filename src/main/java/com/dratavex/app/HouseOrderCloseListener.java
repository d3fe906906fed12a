/*
 * Click handler that closes the viewing order screen by calling finish on the activity.
 */
package com.dratavex.app;

import android.view.View;

class HouseOrderCloseListener implements View.OnClickListener {

	HouseOrderCloseListener(HouseOrderLookActivity activity) {
		this.activity = activity;
	}

	final HouseOrderLookActivity activity;

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
