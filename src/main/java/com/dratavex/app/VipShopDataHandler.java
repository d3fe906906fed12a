/*
 * Loads the first page of VIP shops. The response is parsed twice: org.json reads "card_code" for
 * the card-number view, and Gson reads the status and the "info" array. Status "0" with entries
 * fills vipList, installs a new adapter, clears isLoadingMore and sets page to 1. An empty array
 * or another status disables header dividers, removes the footer and shows a toast. onFinish hides
 * the loading view and ends pull-to-refresh.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.Toast;

import com.dratavex.adapter.VipShopAdapter;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.MyVipEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONTokener;

class VipShopDataHandler extends AsyncHttpResponseHandler {
	final VipShopActivity activity;

	VipShopDataHandler(VipShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONTokener tokener = new JSONTokener(content);
			JSONObject cardJson = (JSONObject) tokener.nextValue();
			// getString throws when "card_code" is absent. The catch then skips the whole handler,
			// including the shop list.
			String cardCode = cardJson.getString("card_code");
			activity.cardNumberView.setText("NO:" + cardCode);

			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			// 解析json
			JsonObject obj = (JsonObject) parser.parse(content);
			MsgEntity msgEntity = gson.fromJson(obj, MsgEntity.class);
			if (msgEntity.getStatus().equals("0")) {
				Logger2.debugLog(cardCode + "-------------------vip cardCode");
				JsonArray shopArray = obj.getAsJsonArray("info");
				// vipList is replaced with a new empty list even when no shops follow.
				activity.vipList = new ArrayList<MyVipEntity>();
				if (shopArray == null || shopArray.size() <= 0) {
					activity.listView.setHeaderDividersEnabled(false);

					activity.listView.removeFooterView(activity.footerView);
					ToastUtils.showToast(activity, "该小区暂无会员商家", Toast.LENGTH_SHORT);
				} else {
					for (int index = 0; index < shopArray.size(); index++) {
						MyVipEntity entity = gson.fromJson(shopArray.get(index),
								MyVipEntity.class);
						activity.vipList.add(entity);
					}
					activity.adapter = new VipShopAdapter(activity,
							activity.vipList);
					activity.listView.setAdapter(activity.adapter);
					activity.isLoadingMore = false;
					// page becomes 1 because this response is the first page.
					activity.page = 1;
				}
			} else {
				activity.listView.setHeaderDividersEnabled(false);
				activity.listView.removeFooterView(activity.footerView);
				ToastUtils.showToast(activity, "该小区暂无会员商家");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// 隐藏加载view
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		// Ends the pull-to-refresh indicator only if this load was started by a pull.
		if (activity.refreshListView.isRefreshing()) {
			activity.refreshListView.onRefreshComplete();
		}
	}
}
