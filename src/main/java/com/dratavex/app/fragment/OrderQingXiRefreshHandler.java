/*
 * Refreshes from the same volist reply as the load handler, but every branch ends with a replaced
 * list and a rebind. A failed status or an empty array therefore clears the displayed orders
 * without any message.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class OrderQingXiRefreshHandler extends AsyncHttpResponseHandler{
	final DingDanQingXiFragment fragment;
	OrderQingXiRefreshHandler(DingDanQingXiFragment dingDanQingXiFragment) {
		this.fragment=dingDanQingXiFragment;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		Logger2.debugLog(result);
		Gson gson = new Gson();
		final JsonParser parse = new JsonParser();
		JsonObject jObject = (JsonObject) parse.parse(result);

		StatusEntity statusEntity = gson.fromJson(jObject, StatusEntity.class);

		// Status "0" with entries fills a new list. Status "0" with none, and any other status,
		// both fall back to an empty list; for example, status "2" shows zero rows and no toast.
		if (statusEntity.getStatus().equals("0")) {
			JsonArray jsonArray = jObject.getAsJsonArray("volist");
			if (jsonArray != null && jsonArray.size() != 0) {
				fragment.dataList = new ArrayList<GanXiDingDanEntity>();
			for (int i = 0; i < jsonArray.size(); i++) {
				GanXiDingDanEntity entity = gson.fromJson(jsonArray
						.get(i), GanXiDingDanEntity.class);
				fragment.dataList.add(entity);
			}
			fragment.bindAdapter();
		} else {
			fragment.dataList = new ArrayList<GanXiDingDanEntity>();
			fragment.bindAdapter();
		}
		
		} else {
			fragment.dataList = new ArrayList<GanXiDingDanEntity>();
			fragment.bindAdapter();
		}
	}
}
