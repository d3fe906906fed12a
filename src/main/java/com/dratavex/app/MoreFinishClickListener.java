/*
 * Ends MainEstateMoreActivity when its close control is clicked; nothing is saved or returned to
 * the caller.
 */
package com.dratavex.app;

import android.view.View;

class MoreFinishClickListener implements View.OnClickListener {
	final MainEstateMoreActivity activity;

	
	MoreFinishClickListener(MainEstateMoreActivity activity)
	{
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
