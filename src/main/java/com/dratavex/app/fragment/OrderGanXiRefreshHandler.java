/*
 * Parses the same status-plus-info reply as the load handler, but every outcome replaces the
 * fragment's list and rebinds the adapter. A failed or empty refresh therefore clears the rows
 * instead of keeping them, and no toast is shown.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class OrderGanXiRefreshHandler extends AsyncHttpResponseHandler{
	final DingDanGanXiFragment fragment;

	OrderGanXiRefreshHandler(DingDanGanXiFragment dingDanGanXiFragment) {
		this.fragment=dingDanGanXiFragment;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Logger2.debugLog(result);
		Gson gson = new Gson();
		final JsonParser parse = new JsonParser();
		JsonObject jObject = (JsonObject) parse.parse(result);

		StatusEntity statusEntity = gson.fromJson(jObject, StatusEntity.class);

		// Unlike the initial load, a non-zero status also empties the list. For example, status
		// "1" leaves the view with no rows.
		if (statusEntity.getStatus().equals("0")) {
			JsonArray jsonArray = jObject.getAsJsonArray("info");
			if (jsonArray != null&&jsonArray.size() != 0) {
				fragment.dataList = new ArrayList<DingDanGanXiEntity>();
				for (int i = 0; i < jsonArray.size(); i++) {
					DingDanGanXiEntity entity = gson.fromJson(jsonArray
							.get(i), DingDanGanXiEntity.class);
					fragment.dataList.add(entity);
				}
				fragment.bindAdapter();
			} else {
				fragment.dataList = new ArrayList<DingDanGanXiEntity>();
				fragment.bindAdapter();
			}
		} else {
			fragment.dataList = new ArrayList<DingDanGanXiEntity>();
			fragment.bindAdapter();
		}
	}
}
