/*
 * Click handler that empties the description edit text by setting it to an empty string.
 */
package com.dratavex.app;

import android.view.View;

class UserPersonalClearListener implements View.OnClickListener {
	final UserPersonalDescription activity;

	UserPersonalClearListener(UserPersonalDescription activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.editText.setText("");
	}
}
