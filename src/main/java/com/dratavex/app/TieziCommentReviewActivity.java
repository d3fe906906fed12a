/*
 * Comment and reply screen for a post, built on BaseReviewActivity. The title and the submit step
 * are driven by intent extras. When "reviewOrReply" is 1, the title names the parent author and
 * the submitted text gets a reply prefix. Submitting posts qid, mid, parentid and the comment to
 * the post-comment URL, with a TieziCommentSubmitResponseHandler tied to this activity. The final
 * text is then passed on to the base class.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

public class TieziCommentReviewActivity extends BaseReviewActivity {
	private UserPreferences userInfo3;

	@Override
	protected void setTitleText(TextView titleText) {
		 // Sets the base title first; only replies (type 1) replace it with the parent's nickname.
		 super.setTitleText(titleText);

		Intent intent = getIntent();
		String parentNickName = intent.getStringExtra("nickname");
		int type = intent.getIntExtra("reviewOrReply", 0);
		if (type == 1) {
			titleText.setText("回复" + " " + parentNickName);
		}
	}

	@Override
	protected void onContentSubmit(String content) {
	
		// mid is read from preferences when the comment is submitted, so it reflects the latest
		// login.
		userInfo3=UserPreferences.getInstance(this);
		int mid = userInfo3.getMid2();

		Intent intent = getIntent();
		String qid = intent.getStringExtra("qid");
		String id = intent.getStringExtra("id");
		String parentNickName = intent.getStringExtra("nickname");
		int type = intent.getIntExtra("reviewOrReply", 0);
		String comment = content;
		if (type == 1) {
			// Every "*" in the reply-prefix resource is replaced with the parent nickname, and the
			// result goes in front of the typed text.
			String pre = getResources().getString(R.string.reply_prefix);
			pre = pre.replace("*", parentNickName);
			comment = pre + comment;
		}
		RequestParams requestParams = HttpRequestHelper
				.getUserParams(TieziCommentReviewActivity.this);
		requestParams.put("qid", "" + qid);
		requestParams.put("mid", "" + mid);
		// The "id" extra is sent as the parent id of the new comment.
		requestParams.put("parentid", id);
		requestParams.put("comment", comment);
		HttpRequestHelper.postJsonRequestWithParams(
				TieziCommentReviewActivity.this,
				UrlData.TIEZI_COMMENT_URL,
				requestParams,
				new TieziCommentSubmitResponseHandler(
						TieziCommentReviewActivity.this));
		// The base class gets the comment with its reply prefix, not the raw input.
		super.onContentSubmit(comment);
		super.onContentSubmit(comment);
	}
}
