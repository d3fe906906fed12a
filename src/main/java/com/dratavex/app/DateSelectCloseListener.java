/*
 * Closes DateSelectActivity without setting a result, so the caller receives RESULT_CANCELED
 * unless a result was set earlier.
 */
package com.dratavex.app;

import android.view.View;

class DateSelectCloseListener implements View.OnClickListener {
	final DateSelectActivity activity;

	DateSelectCloseListener(DateSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
