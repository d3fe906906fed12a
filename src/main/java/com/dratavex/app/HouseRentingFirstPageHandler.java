/*
 * Loads the first page of listings into HouseRentingActivity. If the status is "0" and the "house"
 * array is non-empty, the handler replaces houseList and builds a fresh HouseRentingAdapter. It
 * then resets loading to false and page to 1, which HouseRentingNextPageHandler increments from.
 * Every other outcome detaches the adapter, leaving the list empty. onFinish ends the
 * pull-to-refresh indicator and hides the loading view whatever the result.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.HouseRentingAdapter;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class HouseRentingFirstPageHandler extends AsyncHttpResponseHandler {
	private final HouseRentingActivity activity;

	HouseRentingFirstPageHandler(HouseRentingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();

		// Only a refresh that is actually running is completed. The loading view is made INVISIBLE
		// here, not GONE as in the next-page handler, so it keeps its layout space.
		if (activity.refreshListView.isRefreshing()) {
			activity.refreshListView.onRefreshComplete();
		}
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.INVISIBLE);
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
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject publish = (JsonObject) parser.parse(content);
			MsgEntity msgEntity = gson.fromJson(publish, MsgEntity.class);
			if (msgEntity.getStatus().equals("0")) {
				JsonArray array = publish.getAsJsonArray("house");
				// houseList is replaced before the size check. An empty "house" array therefore
				// leaves an empty list while page and loading keep their previous values.
				activity.houseList = new ArrayList<HousePublishEntity>();
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						HousePublishEntity entity = gson.fromJson(
								array.get(i), HousePublishEntity.class);
						activity.houseList.add(entity);
					}
					activity.adapter = new HouseRentingAdapter(activity,
							activity.houseList);
					activity.adapter.notifyDataSetChanged();
					activity.listView.setAdapter(activity.adapter);
					activity.loading = false;
					activity.page = 1;
				} else {
					activity.listView.setAdapter(null);
				}
			} else {
				ToastUtils.showToast(activity, msgEntity.getMsg());
				activity.listView.setAdapter(null);
			}
		} catch (JsonSyntaxException e) {
			ToastUtils.showToast(activity, R.string.get_data_error);
			activity.listView.setAdapter(null);
		} catch (Exception e) {
			activity.listView.setAdapter(null);
		}
	}

}
