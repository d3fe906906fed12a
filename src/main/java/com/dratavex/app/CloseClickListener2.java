/*
 * Click listener that closes CitizenHomeListActivity by calling finish on it.
 */
package com.dratavex.app;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

	CloseClickListener2(CitizenHomeListActivity activity) {
        this.activity = activity;
	}

	final CitizenHomeListActivity activity;

	@Override
	public void onClick(View v) {
        activity.finish();
	}

}
