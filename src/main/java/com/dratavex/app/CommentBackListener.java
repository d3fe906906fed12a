/*
 * Closes the comment screen when its back control is tapped, without setting a result.
 */
package com.dratavex.app;

import android.view.View;

class CommentBackListener implements View.OnClickListener {
	final PublicCommentActivity activity;
	CommentBackListener(PublicCommentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
