/*
 * A click listener that calls finish on the activity it was given, so one class can serve the back
 * button of any screen; it keeps a reference to that activity.
 */
package com.dratavex.app.neighbor;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button: closes the screen it belongs to.
 */
class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
