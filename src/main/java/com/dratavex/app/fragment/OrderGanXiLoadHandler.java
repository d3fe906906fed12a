/*
 * Parses the order list reply with Gson, reading the status object first. On status "0", each
 * element of the info array becomes an entity in a fresh list on the fragment, which then rebinds
 * its adapter. A missing or empty array yields an empty list plus a toast. A non-zero status only
 * toasts and keeps the previous list.
 */
package com.dratavex.app.fragment;

import android.widget.Toast;

import com.dratavex.entity.DingDanGanXiEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class OrderGanXiLoadHandler extends AsyncHttpResponseHandler {
	final DingDanGanXiFragment fragment;

	OrderGanXiLoadHandler(DingDanGanXiFragment dingDanGanXiFragment) {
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

		if (statusEntity.getStatus().equals("0")) {
			JsonArray jsonArray = jObject.getAsJsonArray("info");
			if (jsonArray !=null&&jsonArray.size() != 0) {
				fragment.dataList = new ArrayList<DingDanGanXiEntity>();
				for (int i = 0; i < jsonArray.size(); i++) {
					DingDanGanXiEntity entity = gson.fromJson(jsonArray
							.get(i), DingDanGanXiEntity.class);
					fragment.dataList.add(entity);
				}
				fragment.bindAdapter();
			} else {
				// Even with no results dataList is replaced, so the later bind shows an empty list
				// rather than old rows.
				Toast.makeText(fragment.getActivity(), "查询不到信息", 2000).show();
				fragment.dataList = new ArrayList<DingDanGanXiEntity>();
			}
			Logger2.debugLog(fragment.dataList.size()+"");
			fragment.bindAdapter();
		} else {
			Toast.makeText(fragment.getActivity(), "查询不到信息", 2000).show();
		}
	}
}
