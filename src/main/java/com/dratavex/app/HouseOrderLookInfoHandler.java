/*
 * Fills the viewing order form from a server reply. The JSON is parsed into a message entity, and
 * when its status is "0" the "info" object supplies the contact name, mobile number and create
 * time for the three form fields.
 */
package com.dratavex.app;

import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.OrderLookHouseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HouseOrderLookInfoHandler extends AsyncHttpResponseHandler {

	HouseOrderLookInfoHandler(HouseOrderLookActivity activity) {
		this.activity = activity;
	}

	final HouseOrderLookActivity activity;

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		Gson gson;
		try {
			JsonObject msg_object = (JsonObject) new JsonParser()
					.parse(content);
			gson = new Gson();
			MsgEntity msg = gson.fromJson(msg_object,
					MsgEntity.class);
			if (msg.getStatus().equals("0")) {
				JsonObject info_object = msg_object.getAsJsonObject("info");
				OrderLookHouseEntity entity = gson.fromJson(
						info_object, OrderLookHouseEntity.class);
				activity.linkManInput.setText(entity.getUsername());
				activity.phoneInput.setText(entity.getMobile());
				activity.selectTimeView.setText(entity.getCreatetime());
			}

		} catch (Exception e) {

		}

	}

}
