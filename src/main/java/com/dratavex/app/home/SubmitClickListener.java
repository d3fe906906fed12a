/*
 * Click handler that hands submission to the activity's submitReport method.
 */
package com.dratavex.app.home;

import android.view.View;

class SubmitClickListener implements android.view.View.OnClickListener {
	 SubmitClickListener(FuWuShenQingActivity activity) {
		 this.activity=activity;
	}

	final FuWuShenQingActivity activity;

	@Override
	public void onClick(View v) {
		activity.submitReport();
		
	}

}
