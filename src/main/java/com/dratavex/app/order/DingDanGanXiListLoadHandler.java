/*
 * Loads the first page of orders for DingDanGanXiActivity. onSuccess logs the body and parses it
 * with Gson. On status "0" with a non-empty info array it builds a fresh dataList, calls
 * setupAdapter and resets paging; otherwise it clears the list's adapter and shows a toast.
 * onFinish hides the loading view and ends the pull-to-refresh.
 */
package com.dratavex.app.order;

import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.LoggerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class DingDanGanXiListLoadHandler extends AsyncHttpResponseHandler {

	private final DingDanGanXiActivity activity;

	DingDanGanXiListLoadHandler(DingDanGanXiActivity activity) {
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

		LoggerFactory.getDefaultLogger().info((Object) ("干洗订单：" + content));
		Gson gson = new Gson();
		JsonObject jsonObject;
		StatusEntity statusEntity;
		// A malformed body, or one whose top level is not an object, throws a RuntimeException, so
		// the handler returns with the list unchanged.
		try {
			jsonObject = (JsonObject) new JsonParser().parse(content);
			statusEntity = gson.fromJson(jsonObject,
					StatusEntity.class);
		} catch (RuntimeException e) {
			return;
		}
		if ("0".equals(statusEntity.getStatus())) {
			// A missing info member yields null and goes to the empty branch below.
			JsonArray dataArray = jsonObject.getAsJsonArray("info");
			if (dataArray != null && dataArray.size() != 0) {
				activity.dataList = new ArrayList<DingDanGanXiEntity>();
				DingDanGanXiEntity ganXiDingDanEntity;
				for (int i = 0; i < dataArray.size(); i++) {
					ganXiDingDanEntity = gson.fromJson(dataArray.get(i),
							DingDanGanXiEntity.class);
					activity.dataList.add(ganXiDingDanEntity);
				}
				activity.setupAdapter();

				activity.page = 1;
				activity.loading = false;

			} else { // 还没有干洗订单
				activity.listView.setAdapter(null);
				Toast.makeText(activity, "还没有干洗订单", 2000).show();
			}
		} else { // 还没有干洗订单
			activity.listView.setAdapter(null);
			Toast.makeText(activity, "还没有干洗订单", 2000).show();
		}

	}
}
