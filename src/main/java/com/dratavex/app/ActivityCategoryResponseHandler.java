/*
 * Handles the reply to the activity-category request for LocalCityActivity. On success it parses
 * the JSON into ActivityCategoryEntity items and puts them in the activity's list, then refreshes
 * the adapter. Failure hides the loading layout and shows a toast. onFinish hides the loading
 * layout and ends any pull-to-refresh, so both indicators are cleared whatever the outcome.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.ActivityCategoryEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ActivityCategoryResponseHandler extends AsyncHttpResponseHandler {
		final LocalCityActivity activity;

		ActivityCategoryResponseHandler(LocalCityActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			activity.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(activity, R.string.get_data_failure);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
				activity.loadingLayout.setVisibility(View.GONE);
			}
			if (activity.refreshView.isRefreshing()) {
				activity.refreshView.onRefreshComplete();
			}
		}

		@Override
		public void onSuccess(String content) {
			if (activity.refreshView.isRefreshing()) {
				activity.refreshView.onRefreshComplete();
			}
			ArrayList<ActivityCategoryEntity> activities = JsonUtils
					.parseActivityCategoryJson(content);
			// A one-element result whose errorMsg is set is treated as an error reply: the message
			// is toasted and the list already shown is left untouched.
			if (activities.size() == 1 && activities.get(0).errorMsg != null) {
				ToastUtils.showToast(activity, activities.get(0).errorMsg);
				return;
			}
			// Clear and addAll keep the same list object in activity.activities and replace only
			// its contents.
			activity.activities.clear();
			activity.activities.addAll(activities);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.activityAdapter.notifyDataSetChanged();
		}
	}
