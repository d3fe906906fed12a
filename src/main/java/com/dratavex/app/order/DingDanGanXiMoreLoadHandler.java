/*
 * Appends the next page of DingDanGanXiActivity orders to the existing adapter. onStart marks
 * loading and shows the footer progress. onSuccess reads the status as a MsgEntity, adds each
 * entry of the info array, restores the scroll position and increments page. onFinish hides the
 * footer and the loading view and ends the pull-to-refresh.
 */
package com.dratavex.app.order;

import android.view.View;

import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DingDanGanXiMoreLoadHandler extends AsyncHttpResponseHandler {

	private final DingDanGanXiActivity activity;
	
	DingDanGanXiMoreLoadHandler(DingDanGanXiActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after onSuccess, so loading ends false on every path, including the
		// no-more branches that set it true.
		activity.loading = false;
		activity.footerProgress.setVisibility(View.INVISIBLE);
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onStart() {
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
			MsgEntity statusEntity;
			try {
				jsonObject = (JsonObject) new JsonParser().parse(content);
				statusEntity = gson.fromJson(jsonObject,
						MsgEntity.class);
			} catch (RuntimeException e) {
				return;
			}
			if ("0".equals(statusEntity.getStatus())) {
				JsonArray dataArray = jsonObject.getAsJsonArray("info");
				if (dataArray!=null&&dataArray.size()!=0) {
					DingDanGanXiEntity ganXiDingDanEntity;
					for (int i=0;i<dataArray.size();i++) {

						ganXiDingDanEntity = gson.fromJson(dataArray.get(i),
								DingDanGanXiEntity.class);
						activity.adapter.addItem(ganXiDingDanEntity);
					}

					activity.refreshListView.onRefreshComplete();
					// Restoring firstVisibleItem and scrollTop keeps the rows the user was reading
					// in place after new items are added.
					activity.listView.setSelectionFromTop(activity.firstVisibleItem, activity.scrollTop);
					activity.listView.setSelection(
							activity.firstVisibleItem);

					activity.adapter.notifyDataSetChanged();

					activity.loading = false;
					activity.page++;
				}else {
					// An empty or missing info array, like a status other than "0", only shows a
					// toast saying there is no more.
					activity.loading = true;
					ToastUtil.showToast(activity, "没有更多了");
				}
			}else {
				activity.loading = true;
				ToastUtil.showToast(activity, "没有更多了");
			}

	}
}
