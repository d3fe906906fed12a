/*
 * Appends the next page of DingDanFuWuActivity orders to the existing adapter. onStart sets
 * loading and shows the footer progress. onSuccess adds each volist entry, restores the scroll
 * position and increments page. onFinish hides the footer and copies noMore into loading.
 */
package com.dratavex.app.order;

import android.view.View;

import com.dratavex.entity.DingDanFuWuEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * DingDanFuWuActivity 的 增强Handler: 更多订单
 */
class DingDanFuWuMoreLoadHandler extends AsyncHttpResponseHandler {

	private final DingDanFuWuActivity activity;
	/**
	 * This field is never cleared in this class, so once it is set, onFinish keeps loading true
	 * for this instance.
	 */
	private boolean noMore;
	
	DingDanFuWuMoreLoadHandler(DingDanFuWuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after onSuccess, so this value overrides what onSuccess set; after a parse
		// failure it is noMore's earlier value.
		activity.loading = noMore;
		activity.footerProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onStart() {
		// loading stays true while the request runs, and onFinish sets it back to false unless the
		// list has ended.
		super.onStart();

		activity.loading = true;
		activity.footerProgress.setVisibility(View.VISIBLE);
	};

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		Logger2.log(content);

		Gson gson = new Gson();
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
				DingDanFuWuEntity dingDanFuWuEntity;
				for (int i = 0; i < dataArray.size(); i++) {
					dingDanFuWuEntity = gson.fromJson(dataArray.get(i),
							DingDanFuWuEntity.class);
					activity.adapter.addItem(dingDanFuWuEntity);
				}

				activity.refreshListView.onRefreshComplete();
				// Restoring firstVisibleItem and scrollTop keeps the rows the user was reading on
				// screen after new items are added.
				activity.listView.setSelectionFromTop(activity.firstVisibleItem,
						activity.scrollTop);
				activity.listView.setSelection(activity.firstVisibleItem);

				activity.adapter.notifyDataSetChanged();

				activity.loading = false;
				activity.page++;
			} else {
				activity.loading = true;
				noMore = true;
				ToastUtil.showToast(activity, "没有更多了");
			}
		} else {
			activity.loading = true;
			noMore = true;
			ToastUtil.showToast(activity, "没有更多了");
		}

	}
}
