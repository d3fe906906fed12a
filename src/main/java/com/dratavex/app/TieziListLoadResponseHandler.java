/*
 * Handles the first-page load of the post list. The whole items list is replaced, a fresh adapter
 * is attached, and paging state is reset so TieziListMoreResponseHandler can append later pages.
 * onFinish hides the loading view and ends any running pull-to-refresh after success or failure.
 * The reply is trimmed to where its JSON starts before parsing, and exceptions during parsing show
 * a generic data error toast.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.TieziListAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.TieziListItemData;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class TieziListLoadResponseHandler  extends AsyncHttpResponseHandler {
	private final TieziListActivity activity;

	TieziListLoadResponseHandler(TieziListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if(activity.loadingView.getVisibility() ==View.VISIBLE){
			activity.loadingView.setVisibility(View.GONE);
		}
		if(activity.refreshListView.isRefreshing()){
			activity.refreshListView.onRefreshComplete();
		}
		if(activity.items != null && activity.items.size() > 0){
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			content = JsonUtils2.trimToJsonStart(content);
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject json = (JsonObject) parser.parse(content);
			MsgEntity listInfo = gson.fromJson(json,
					MsgEntity.class);

			// items is replaced before the status is checked, so a rejected reply also leaves the
			// activity with an empty items list.
			activity.items = new ArrayList<TieziListItemData>();
			if (listInfo.getStatus().equals("0")) {
				JsonArray jsonElements = json
						.getAsJsonArray("list");
				if (jsonElements != null && jsonElements.size() > 0) {
					for (int j = 0; j < jsonElements.size(); j++) {
						TieziListItemData item = gson.fromJson(
								jsonElements.get(j), TieziListItemData.class);
						// Items whose mid is an empty string are skipped and never shown.
						if(!item.getMid().equals("")) {
							activity.items.add(item);
						}
					}
					activity.adapter = new TieziListAdapter(activity.flag,activity, activity.items,0);

					activity.listView.setAdapter(activity.adapter);
					// Both values are reset only when the page had items: loading false allows
					// more pages, and nextStart restarts at 1. TieziListMoreResponseHandler then
					// raises nextStart by one per appended page.
					activity.loading = false;
					activity.nextStart = 1;
				} else {
					// An empty list still gets a new adapter, so no rows from an earlier load
					// remain visible.
					activity.adapter = new TieziListAdapter(activity.flag,activity, activity.items,0);
					activity.listView.setAdapter(activity.adapter);
				}
            } else {
            Logger2.debugLog(listInfo.getMsg() +"-------------");
			// A non-zero status detaches the adapter, which clears the visible rows, and toasts
			// the server's message.
			activity.listView.setAdapter(null);

			ToastUtils.showToast(activity, listInfo.getMsg());
            }
		} catch (Exception e) {
			ToastUtils.showToast(activity, R.string.get_data_error);
		}
	}
}
