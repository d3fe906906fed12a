/*
 * Reads the advert reply for HouseRentSellActivity. A status of "0" rebuilds adsList from the
 * "list" array and hands it to showAds.
 */
package com.dratavex.app;

import com.dratavex.entity.HouseAdsEntity;
import com.dratavex.entity.MsgEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * 广告数据读取
 * 
 */
class RentSellAdsHandler extends AsyncHttpResponseHandler {

	private final HouseRentSellActivity activity;

	RentSellAdsHandler(HouseRentSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject publish = (JsonObject) parser.parse(content);
		MsgEntity msgEntity = gson.fromJson(publish, MsgEntity.class);
		if (msgEntity.getStatus().equals("0")) {
			activity.adsList = new ArrayList<HouseAdsEntity>();
			JsonArray array = publish.getAsJsonArray("list");
			// An empty or missing "list" still replaces adsList with an empty list. showAds is not
			// called in that case, so the advert display is not updated.
			if (array != null && array.size() > 0) {
				for (int i = 0; i < array.size(); i++) {
					HouseAdsEntity adsEntity = gson.fromJson(array.get(i),
							HouseAdsEntity.class);
					activity.adsList.add(adsEntity);
				}
				activity.showAds(activity.adsList);
			}
		}
	}
}
