/*
 * Parses the room-list response for BillRoomListActivity and rebinds its list view. The body is
 * trimmed, read as a JSON object and its status checked; on "0", each element of the "list" array
 * becomes a BillRoomListEntity in a fresh roomList. Whatever the outcome, onFinish hides the
 * loading view and ends any pull-to-refresh that is running.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.adapter.BillRoomListAdapter;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class BillRoomListResponseHandler extends AsyncHttpResponseHandler {

	final BillRoomListActivity activity;

	BillRoomListResponseHandler(BillRoomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The visibility is checked first, so a view that is already gone is left unchanged.
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		if (activity.refreshListView.isRefreshing()) {
			activity.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		response = JsonUtils2.trimToJsonStart(response);
		Gson gson = new Gson();
		BillRoomListEntity entity;
		JsonParser parser = new JsonParser();
		JsonObject json = (JsonObject) parser.parse(response);
		JsonArray ja;
		MsgEntity msg = gson.fromJson(json, MsgEntity.class);
		// roomList is replaced before the status check, so a non-zero status leaves the activity
		// with an empty list.
		activity.roomList = new ArrayList<BillRoomListEntity>();
		if (msg.getStatus().equals("0")) {
			ja = json.getAsJsonArray("list");
			if (null != ja && ja.size() > 0) {
				for (int i = 0; i < ja.size(); i++) {
					entity = gson.fromJson(ja.get(i),
							BillRoomListEntity.class);
					activity.roomList.add(entity);
				}
			}
		} else {
			activity.loadingView.setVisibility(View.GONE);
		}
		// The adapter is rebuilt on every response, so an empty list clears earlier rows.
		activity.roomAdapter = new BillRoomListAdapter(
				activity.roomList, activity);
		activity.listView.setAdapter(activity.roomAdapter);
	}
}
