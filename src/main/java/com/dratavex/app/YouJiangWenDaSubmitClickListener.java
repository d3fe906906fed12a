/*
 * Submit button listener that hands straight to the activity's submitAnswers, with no check on how
 * many questions were answered.
 */
package com.dratavex.app;

import android.view.View;

/**
 * 提交答案
 * 
 */

class YouJiangWenDaSubmitClickListener implements View.OnClickListener {

	final YouJiangWenDaActivity activity;

	YouJiangWenDaSubmitClickListener(YouJiangWenDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitAnswers();
	}
}
