/*
 * Handles the news-detail request for CommunityNewsDetailNewActivity, with the same steps as the
 * other detail callback: parse, show the news or toast an error, and hide the loading layout when
 * the request finishes.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.CommunityNewsDetailResponse;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 社区新闻详情的请求回调：status "0" shows the news, anything else its message.
 */
class NewsDetailCallback2 extends AsyncHttpResponseHandler {
	final CommunityNewsDetailNewActivity activity;

	NewsDetailCallback2(CommunityNewsDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		CommunityNewsDetailResponse response = CommunityNewsDetailResponse.getInstance(content);
		// A reply that parses to null gets the same failure text as a network error.
		if (response == null) {
			ToastUtil.showToast(activity, R.string.get_data_failure);
		} else if ("0".equals(response.getStatus())) {
			activity.showDetail(response.getNews());
		} else if (response.getMsg() != null) {
			// A non-zero status toasts only when the server sent a message; otherwise the screen
			// stays as it is.
			ToastUtil.showToast(activity, response.getMsg());
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtil.showToast(activity, R.string.get_data_failure);
	}

	@Override
	public void onFinish() {
		// This runs after both success and failure, so the loading layout never stays up after a
		// request ends.
		super.onFinish();
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
