/*
 * Handles the response to a request for the next page of VIP card entries in VipShopActivity.
 * onStart and onFinish raise and lower isLoadingMore and show or hide the footer spinner, so a
 * second concurrent request can be avoided while one is running. onSuccess shows the card code,
 * appends each element of the info array to the adapter, keeps the list where it was and advances
 * page. An empty info array or a status other than "0" sets isLoadingMore and shows a no-more
 * toast.
 */
package com.dratavex.app;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.MyVipEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * VipShopActivity的私有类
 *
 */
class VipShopLoadMoreHandler extends AsyncHttpResponseHandler {
	final VipShopActivity activity;

	VipShopLoadMoreHandler(VipShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.isLoadingMore = false;
		activity.footerProgress.setVisibility(android.view.View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.isLoadingMore = true;
		activity.footerProgress.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		try {
			JSONTokener jsonTokener = new JSONTokener(content);
			// The body is read twice, first with org.json to pull card_code for the header and
			// then with Gson for status and info. A missing card_code throws JSONException before
			// any item is added.
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			String cardCode = jsonObject.getString("card_code");
			activity.cardNumberView.setText("NO:" + cardCode);

			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject jsonObj = (JsonObject) parser.parse(content);

			MsgEntity msgEntity = gson.fromJson(jsonObj, MsgEntity.class);
			// A status of "0" marks a good page. A null status throws NullPointerException, and
			// the empty catch below swallows it along with any parse error, so a bad response
			// leaves the list unchanged.
			if (msgEntity.getStatus().equals("0")) {
				JsonArray jsonArray = jsonObj.getAsJsonArray("info");
				if (jsonArray != null && jsonArray.size() > 0) {
					// 遍历拿到下面的所有内容对象
					for (int i = 0; i < jsonArray.size(); i++) {
						MyVipEntity cardInfoEntity = gson.fromJson(jsonArray.get(i), MyVipEntity.class);
						activity.adapter.add(cardInfoEntity);
					}
					activity.refreshListView.onRefreshComplete();
					// Puts the list back at the activity's stored firstVisibleItem and listTop
					// offset, so appending rows does not move the visible items.
					activity.listView.setSelectionFromTop(activity.firstVisibleItem, activity.listTop);
					activity.listView.setSelection(activity.firstVisibleItem);
					// page advances only after a non-empty batch, so the next request asks for the
					// following page instead of repeating one that returned nothing.
					activity.page++;
					activity.isLoadingMore = false;
				} else {
					activity.isLoadingMore = true;
					ToastUtils.showToast(activity, "没有更多了");
				}
			} else {
				activity.isLoadingMore = true;
				ToastUtils.showToast(activity, "没有更多了");
			}
		} catch (Exception e) {
		}
	}
}
