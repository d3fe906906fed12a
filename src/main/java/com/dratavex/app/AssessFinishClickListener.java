/*
 * Click handler that closes the assessment screen by finishing MainEstateAssessActivity, with no
 * save or confirmation step.
 */
package com.dratavex.app;

import android.view.View;

/**
 *  点击关闭评价页面
 * 
 */
class AssessFinishClickListener implements View.OnClickListener{
	final MainEstateAssessActivity activity;

	AssessFinishClickListener(MainEstateAssessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}
}
