/*
 * Appends a further page of posts to the list activity. onStart sets loading and shows the footer
 * progress. onSuccess adds the page's items to the existing list. onFinish hides the footer and
 * sets loading from noMore, so after a rejected page loading stays true.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TieziListMoreResponseHandler extends AsyncHttpResponseHandler {
	private final TieziListActivity activity;
	/**
	 * Set once the server rejects a page and never cleared within this handler.
	 */
	private boolean noMore;

	TieziListMoreResponseHandler(TieziListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after onSuccess and onFailure, so loading ends false unless the list has ended.
		activity.loading = noMore;
		activity.footerProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loading = true;
		activity.footerProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		content = JsonUtils2.trimToJsonStart(content);
        try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject json = (JsonObject) parser.parse(content);
			MsgEntity listInfo = gson.fromJson(json,
					MsgEntity.class);
			if (listInfo.getStatus().equals("0")) {
				JsonArray jsonElements = json
						.getAsJsonArray("list");
				if (jsonElements != null && jsonElements.size() > 0) {
					for (int j = 0; j < jsonElements.size(); j++) {
						TieziListItemData item = gson.fromJson(
								jsonElements.get(j), TieziListItemData.class);
						activity.items.add(item);
					}
					activity.refreshListView.onRefreshComplete();
					// Restores the saved firstVisibleItem and scrollTop before the adapter is told
					// about the new rows.
					activity.listView.setSelectionFromTop(activity.firstVisibleItem, activity.scrollTop);
					activity.listView.setSelection(activity.firstVisibleItem);

					activity.adapter.notifyDataSetChanged();

					activity.loading = false;
					// nextStart rises only when a page actually added items. For example, after
					// the first page set it to 1, two appended pages bring it to 3.
					activity.nextStart++;
				} else {
					// An empty page with status "0" only shows a toast. noMore stays false, so
					// onFinish clears loading and another page may be requested.
					ToastUtils.showToast(activity, "没有更多了");
				}
			} else {
				// A non-zero status is treated as the end of the list, and noMore makes onFinish
				// leave loading true.
				noMore = true;
				activity.loading = true;
				ToastUtils.showToast(activity, "没有更多了");
			}
		} catch (Exception e) {
			ToastUtils.showToast(activity, R.string.get_data_error);
		}
	}

}
