/*
 * Loads the first page of orders for DingDanFuWuActivity. onSuccess parses the body with Gson. On
 * status "0" with a non-empty volist array it builds a fresh dataList, calls setupAdapter and
 * resets paging; otherwise it clears the list's adapter and shows a toast. onFinish hides the
 * loading view and ends the pull-to-refresh.
 */
package com.dratavex.app.order;

import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.DingDanFuWuEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * DingDanFuWuActivity 的 增强Handler: 加载家政服务订单
 */
class DingDanFuWuListLoadHandler extends AsyncHttpResponseHandler {

	private final DingDanFuWuActivity activity;
	
	DingDanFuWuListLoadHandler(DingDanFuWuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		Logger2.log(content);

		Gson gson = new Gson();
		// The status and the volist array are both read from the body; a body that is no JSON
		// object changes nothing.
		JsonObject jsonObject;
		StatusEntity statusEntity;
		try {
			jsonObject = (JsonObject) new JsonParser().parse(content);
			statusEntity = gson.fromJson(jsonObject,
					StatusEntity.class);
		} catch (RuntimeException e) {
			return;
		}
		if ("0".equals(statusEntity.getStatus())) {
			JsonArray dataArray = jsonObject.getAsJsonArray("volist");
			if (dataArray != null && dataArray.size() > 0) {
				// A new list replaces the old one rather than appending, so a refresh drops pages
				// loaded earlier.
				activity.dataList = new ArrayList<DingDanFuWuEntity>();
				DingDanFuWuEntity dingDanFuWuEntity;
				for (int i = 0; i < dataArray.size(); i++) {
					dingDanFuWuEntity = gson.fromJson(dataArray.get(i),
							DingDanFuWuEntity.class);
					activity.dataList.add(dingDanFuWuEntity);
				}
				activity.setupAdapter();

				// Clearing loading and setting page to 1 restarts paging;
				// DingDanFuWuMoreLoadHandler increments page after each further page.
				activity.loading = false;
				activity.page = 1;
			} else { // 还没有订单
				// A missing or empty volist array clears the adapter but leaves dataList, page and
				// loading as they were.
				activity.listView.setAdapter(null);
				Toast.makeText(activity, "还没有家政服务订单", 2000).show();
			}
		} else { // 还没有订单
			activity.listView.setAdapter(null);
			Toast.makeText(activity, "还没有家政服务订单", 2000).show();
		}
	}
}
