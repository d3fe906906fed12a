/*
 * Click handler that finishes the FuWuShenQingActivity it holds, which closes that screen.
 */
package com.dratavex.app.home;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

	FinishClickListener(FuWuShenQingActivity activity) {
		this.activity=activity;
	}

	final FuWuShenQingActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}
}
