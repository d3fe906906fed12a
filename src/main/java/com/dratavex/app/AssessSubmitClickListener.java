/*
 * Forwards a click on the submit control to MainEstateAssessActivity.submitAssess; the listener
 * holds no state of its own.
 */
package com.dratavex.app;

import android.view.View;

class AssessSubmitClickListener implements View.OnClickListener {
	final MainEstateAssessActivity activity;

	AssessSubmitClickListener(MainEstateAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitAssess();

	}
}
