/*
 * Loads the order list from a reply whose entries sit under volist rather than info. On status "0"
 * the array is copied into a new dataList, or an empty one if the array is missing or empty, and
 * the adapter is rebound once. Any other status only toasts and leaves the existing list in place.
 */
package com.dratavex.app.fragment;

import android.widget.Toast;

import com.dratavex.entity.GanXiDingDanEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class OrderQingXiLoadHandler extends AsyncHttpResponseHandler{
	final DingDanQingXiFragment fragment;

	OrderQingXiLoadHandler(DingDanQingXiFragment dingDanQingXiFragment) {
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

		if (statusEntity.getStatus().equals("0")) {
			// Gson's getAsJsonArray yields null for an absent key, which is why null is checked
			// before size().
			JsonArray jsonArray = jObject.getAsJsonArray("volist");
			if (jsonArray != null && jsonArray.size() != 0) {
				fragment.dataList = new ArrayList<GanXiDingDanEntity>();
			for (int i = 0; i < jsonArray.size(); i++) {
				GanXiDingDanEntity entity = gson.fromJson(jsonArray
						.get(i), GanXiDingDanEntity.class);
				fragment.dataList.add(entity);
			}
			
		} else {
			fragment.dataList = new ArrayList<GanXiDingDanEntity>();
		}
		Logger2.debugLog(fragment.dataList.size()+"");
		fragment.bindAdapter();
		} else {
			Toast.makeText(fragment.getActivity(), "查询不到信息", 2000).show();
		}
	}
}
