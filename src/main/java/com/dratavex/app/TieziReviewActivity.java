/*
 * Comment screen for a post: submitting sends the user's mid, the post id and the comment text to
 * the comment URL. When the "reviewOrReply" extra is 1, the title names the target nickname. The
 * content is also prefixed from the reply_prefix string, and parentid is sent.
 */
package com.dratavex.app;

import android.content.Intent;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.loopj.android.http.RequestParams;

/**
 * 对帖子发表,回复 评论
 *
 */
public class TieziReviewActivity extends BaseReviewActivity {
	@Override
	protected void setTitleText(TextView titleText) {
		super.setTitleText(titleText);
		Intent intent = getIntent();
		if (intent.getIntExtra("reviewOrReply", 0) == 1) {
			titleText.setText("回复 " + intent.getStringExtra("nickname"));		
		}
	}

	private UserPreferences userInfo5;

	@Override
	protected void onContentSubmit(String content) {
		userInfo5 = UserPreferences.getInstance(this);
		Intent intent = getIntent();
		int reviewOrReply = intent.getIntExtra("reviewOrReply", 0);
		String id = intent.getStringExtra("id");
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo5.getMid2());
		params.put("qid", id);
		// In reply mode, each "*" in the reply_prefix resource is replaced by the nickname and the
		// result is put before the text.
		if (reviewOrReply == 1) {
			String nickname = intent.getStringExtra("nickname");
			content = getResources().getString(R.string.reply_prefix)
					.replace("*", nickname) + content;
			params.put("parentid", intent.getStringExtra("parentid"));
		}
		params.put("comment", content);
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.TIEZI_COMMENT_URL, params,
				new TieziReviewResponseHandler(this));

		// The parent receives the prefixed content, not the raw text.
		super.onContentSubmit(content);
	}

}
