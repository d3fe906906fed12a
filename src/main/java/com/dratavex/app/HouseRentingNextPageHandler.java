/*
 * Appends the next page of listings to the adapter that HouseRentingFirstPageHandler built, then
 * advances page. onStart raises the activity's loading flag, and onFinish sets it from noMore.
 * Once a reply brings no houses or a non-"0" status, loading therefore stays true after every
 * later request through this handler instance.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HouseRentingNextPageHandler extends AsyncHttpResponseHandler {

	private final HouseRentingActivity activity;
	/**
	 * Set once the server reports no more houses and never cleared, so it lasts for the life of
	 * this handler.
	 */
	private boolean noMore;

	HouseRentingNextPageHandler(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after success or failure, so the footer and the
		// loading view are hidden either way.
		activity.footerProgress.setVisibility(View.INVISIBLE);
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		activity.refreshListView.onRefreshComplete();
		// This overrides the assignments made in onSuccess. A successful page ends with false, and
		// so does a failed request unless noMore was already set.
		activity.loading = noMore;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.footerProgress.setVisibility(View.VISIBLE);
		activity.loading = true;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject publish = (JsonObject) parser.parse(content);
			MsgEntity msgEntity = gson.fromJson(publish, MsgEntity.class);
			if (msgEntity.getStatus().equals("0")) {
				JsonArray array = publish.getAsJsonArray("house");
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						HousePublishEntity entity = gson.fromJson(
								array.get(i), HousePublishEntity.class);
						activity.adapter.addEntity(entity);
					}
					// Returns the list to the saved firstVisibleItem row and scrollTop offset
					// before the appended rows are redrawn. For example, page 2 returning 10
					// houses adds them and moves page to 3.
					activity.listView.setSelectionFromTop(
							activity.firstVisibleItem, activity.scrollTop);
					activity.adapter.notifyDataSetChanged();
					activity.loading = false;
					activity.page++;
				} else {
					noMore = true;
					activity.loading = true;
					ToastUtils.showToast(activity, "没有更多了");
				}
			} else {
				ToastUtils.showToast(activity, "没有更多了");
				noMore = true;
				activity.loading = true;
			}
		} catch (JsonSyntaxException e) {
			ToastUtils.showToast(activity, R.string.get_data_error);
		}
	}
}
