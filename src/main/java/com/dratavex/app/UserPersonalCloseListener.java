/*
 * Click handler that finishes the description screen without setting any result.
 */
package com.dratavex.app;

import android.view.View;

class UserPersonalCloseListener implements View.OnClickListener {
	final UserPersonalDescription activity;

	UserPersonalCloseListener(UserPersonalDescription activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
