/*
 * Loads the first page of DingDanQingXiActivity orders. onSuccess parses the body with Gson. On
 * status "0" with a non-empty volist array it fills a new dataList of GanXiDingDanEntity, calls
 * setupAdapter and resets paging; otherwise it clears the adapter and shows a toast. onFinish
 * hides the loading view and ends the pull-to-refresh.
 */
package com.dratavex.app.order;

import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.StatusEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * DingDanQingXiActivity的增强Handler: 家电清洗订单列表加载
 */
class DingDanQingXiListLoadHandler extends AsyncHttpResponseHandler {

	private final DingDanQingXiActivity activity;

	DingDanQingXiListLoadHandler(DingDanQingXiActivity activity) {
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

		// Any exception thrown inside is caught and ends onSuccess without a toast, such as a null
		// status from getStatus() or a body that is not a JSON object.
		try {
			Gson gson = new Gson();
			JsonObject jsonObject = (JsonObject) new JsonParser()
					.parse(content);
			StatusEntity statusEntity = gson.fromJson(jsonObject,
					StatusEntity.class);
			if (statusEntity.getStatus().equals("0")) {
				JsonArray dataArray = jsonObject.getAsJsonArray("volist");
				if (dataArray != null && dataArray.size() != 0) {
					activity.dataList = new ArrayList<GanXiDingDanEntity>();
					GanXiDingDanEntity ganXiDingDanEntity;
					for (int i = 0; i < dataArray.size(); i++) {
						ganXiDingDanEntity = gson.fromJson(dataArray.get(i),
								GanXiDingDanEntity.class);
						activity.dataList.add(ganXiDingDanEntity);
					}
					activity.setupAdapter();

					// Paging restarts here: loading is cleared and page is set to 1.
					activity.loading = false;
					activity.page = 1;

				} else { // 还没有家电清洗订单
					activity.listView.setAdapter(null);
					Toast.makeText(activity, "还没有家电清洗订单", 2000).show();
				}
			} else { // 还没有家电清洗订单
				activity.listView.setAdapter(null);
				Toast.makeText(activity, "还没有家电清洗订单", 2000).show();
			}
		} catch (Exception e) {
		}

	}
}
