/*
 * Dialog click handler for PostDetailActivity that sets needRefresh, then runs the back handling
 * and finishes the activity, whichever button was pressed.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class PostDetailBackListener implements DialogInterface.OnClickListener {
	final PostDetailActivity activity;

	PostDetailBackListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.needRefresh = true;
		activity.onBackPressed();
		activity.finish();
	}
}
