/*
 * Response handler for loading reminders. On success, the body is parsed by
 * JsonUtils.parseActivityJson and passed to updateActivities. Both onFinish and onFailure hide the
 * loading view and end the list's refresh; onFailure also hides the empty view.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.utils.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RemindActivityResponseHandler extends AsyncHttpResponseHandler {
	private final RemindActivityFragment fragment;

	RemindActivityResponseHandler(RemindActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		fragment.updateActivities(JsonUtils.parseActivityJson(content));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Each indicator is changed only while still active, so when onFailure has already cleared
		// them this has no further effect.
		if (fragment.loadingView.getVisibility() == View.VISIBLE) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		if (fragment.refreshListView.isRefreshing()) {
			fragment.refreshListView.onRefreshComplete();
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (fragment.loadingView.getVisibility() == View.VISIBLE) {
			fragment.loadingView.setVisibility(View.GONE);
		}
		if (fragment.refreshListView.isRefreshing()) {
			fragment.refreshListView.onRefreshComplete();
		}
		fragment.emptyView.setVisibility(View.GONE);
	}

}
