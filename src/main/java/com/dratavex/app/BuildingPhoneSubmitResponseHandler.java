/*
 * Parses the phone submission response for BuildingPhoneActivity into a MsgEntity. On success the
 * phone is broadcast to other components and the screen closes; a non-zero status shows the
 * server's own message instead.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BuildingPhoneSubmitResponseHandler extends AsyncHttpResponseHandler {

	final BuildingPhoneActivity activity;

	BuildingPhoneSubmitResponseHandler(BuildingPhoneActivity activity) {
		this.activity = activity;
	}

	 /**
	  * onFinish only delegates, because this handler has no loading dialog to dismiss.
	  */
	 @Override
	 public void onFinish() {
		 super.onFinish();
	 }
	
	 @Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		 
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		// The body is parsed as it is, without the trimming used in the room-list handler.
		JsonObject json = (JsonObject) parser.parse(response);
		MsgEntity entity = gson.fromJson(json, MsgEntity.class);
		// On status "0", the trimmed phone is read from the field at response time. It is
		// broadcast under com.dratavex.building.phone, and the screen closes.
		if (entity.getStatus().equals("0")) {
			Intent intent = new Intent("com.dratavex.building.phone");
			intent.putExtra("phone", activity.phoneEdit.getText().toString().trim());
			activity.sendBroadcast(intent);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, entity.getMsg());
		}
		 
	}
}
