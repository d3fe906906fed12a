/*
 * Parses the business comment list response for BusinessCommentListActivity. When the status is
 * "0" and volist has at least one element, comments is replaced with new BusinessCommentEntity
 * objects and initAdapter rebuilds the view. Otherwise the earlier comments and adapter stay as
 * they are. onFinish hides the loading view and always ends the refresh state.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.entity.BusinessCommentEntity;
import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class BusinessCommentListResponseHandler extends AsyncHttpResponseHandler {

	final BusinessCommentListActivity activity;

	BusinessCommentListResponseHandler(BusinessCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		// This is called on every finish, whereas the room-list handler checks isRefreshing first.
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject json = (JsonObject) parser.parse(response);
		JsonArray jsonArray;
		BusinessCommentEntity entity;
		StatusEntity status = gson.fromJson(json, StatusEntity.class);
		if (status.getStatus().equals("0")) {
			jsonArray = json.getAsJsonArray("volist");
			if (null != jsonArray && jsonArray.size() != 0) {
				activity.comments = new ArrayList<BusinessCommentEntity>();
				for (int i = 0; i < jsonArray.size(); i++) {
					entity = gson.fromJson(jsonArray.get(i),
							BusinessCommentEntity.class);
					activity.comments.add(entity);
				}
				activity.initAdapter();
			}
		}
	}
}
