/*
 * Posts a comment on a life-selection article, or a reply to another user's comment, through the
 * base review screen. setTitleText caches the intent and reads replyMode, switching the title for
 * replies, and onContentSubmit relies on that cached intent. In reply mode the content is prefixed
 * with the reply_prefix resource, its "*" replaced by the nickname extra.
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
 * 生活精选详情评论界面
 */
public class HandpickLifeReviewActivity extends BaseReviewActivity {

	private Intent intent;
	int replyMode; // 当前回复方式（0留言、1回复）

	@Override
	protected void setTitleText(TextView view) {
		super.setTitleText(view);
		intent = getIntent();
		replyMode = intent.getIntExtra("reviewOrReply", 0);
		if (replyMode == 1) {
			view.setText(R.string.title_review_reply);
		}
	}

	@Override
	protected void onContentSubmit(String content) {
		UserPreferences userInfo = UserPreferences.getInstance(this);

		String id = intent.getStringExtra("id");

		// Without an id extra nothing is sent.
		if (id != null) {
			String mid = userInfo.getMid2() + "";
			String eid = userInfo.getEstateId() + "";

			RequestParams params = HttpRequestHelper.getUserParams(this);
			// 判断是不是回复
			if (replyMode == 1) {
				String nickname = intent.getStringExtra("nickname");
				String replyPrefix = getResources()
						.getString(R.string.reply_prefix).replace("*", nickname);
				content = replyPrefix + content;
			}
			params.put("mid", mid);
			params.put("eid", eid);
			params.put("content", content);
			params.put("rvtype", "knowledge");
			params.put("cid", id);
			HttpRequestHelper.postJsonRequestWithParams(this,
					UrlData.NOTIFICATION_REVIEW_URL, params,
					new ReviewResponseHandler(this));
		}
	}

}
