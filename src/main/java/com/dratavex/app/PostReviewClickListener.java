/*
 * Opens TieziReviewActivity to comment on the post from PostDetailActivity once login is ensured
 * and the post is loaded. It sends the post id with reviewOrReply 0 and request code 1; comment
 * replies use 1 and 2.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.utils.LoginUtil;

class PostReviewClickListener implements View.OnClickListener {
	final PostDetailActivity activity;

	PostReviewClickListener(PostDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (LoginUtil.ensureLoggedIn(activity.context)) {
			return;
		}
		if (activity.post != null) {
			Intent intent = new Intent(activity, TieziReviewActivity.class);

			intent.putExtra("id", activity.post.getId());
			intent.putExtra("reviewOrReply", 0);
			activity.startActivityForResult(intent,
					1);
		}
	}
}
