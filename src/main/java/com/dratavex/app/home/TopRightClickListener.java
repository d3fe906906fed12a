/*
 * Opens the list of the user's own applications when the complaint form's title-bar right button
 * is tapped.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

/**
 * Title-bar right button of the complaint form: opens the list of the user's own applications.
 */
class TopRightClickListener implements View.OnClickListener {

	final FuWuShenQingActivity activity;

	TopRightClickListener(FuWuShenQingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Started on top of the form, so going back returns to it.
		activity.startActivity(new Intent(activity, WoDeShenQingActivity.class));
	}
}
