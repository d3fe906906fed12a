/*
 * Closes the new-build info screen when the view this listener is attached to is clicked.
 */
package com.dratavex.app.home;

import android.view.View;

class NewBuildInfoCloseListener implements View.OnClickListener {

	final NewBuildInfoActivity activity;

	NewBuildInfoCloseListener(NewBuildInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
