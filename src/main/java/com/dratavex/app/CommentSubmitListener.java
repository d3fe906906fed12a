/*
 * Checks the comment form before sending. A zero rating or empty comment text shows a toast and
 * stops; otherwise activity.submit() runs.
 */
package com.dratavex.app;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

class CommentSubmitListener implements View.OnClickListener {
	final PublicCommentActivity activity;
	CommentSubmitListener(PublicCommentActivity activity){
		this.activity = activity;
	}


	@Override
	public void onClick(View v) {
		// The rating is checked first, so a form with neither a rating nor text reports only the
		// missing rating.
		if (activity.rating == 0) {
			Toast.makeText(activity,"请输入评分..",Toast.LENGTH_LONG).show();
		} else {
			Editable comment = activity.commentEdit.getText();
			// Only text that is exactly empty is rejected; text made only of spaces goes on to
			// submit().
			if (comment == null || "".equals(comment.toString())) {
				Toast.makeText(activity,"请输入评论内容..",Toast.LENGTH_LONG).show();
			} else {
				activity.submit();
			}
		}
	}
}
