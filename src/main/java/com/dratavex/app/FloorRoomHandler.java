/*
 * Loads the floor and room list for Reg3Activity. onStart shows loadingDialog. onSuccess parses
 * the response into floorRoomList, hands it to fillBalconies and sets isDirty. onFinish hides the
 * dialog. onFailure and onFinish both append the "other" option to balconyNames, creating the list
 * if it is still null.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.entity.RegFloorRoomEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class FloorRoomHandler extends AsyncHttpResponseHandler{

	final Reg3Activity activity;

	FloorRoomHandler(Reg3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingDialog.dismiss();
		if (null == activity.balconyNames) {
			activity.balconyNames = new ArrayList<String>();
		}
		activity.balconyNames.add(activity.getString(R.string.select_other)); // 增加一个“其他”选项
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingDialog.show();
	}

	@Override
	public void onFailure(java.lang.Throwable error, String content) {
		super.onFailure(error, content);
		if (null == activity.balconyNames) {
			activity.balconyNames = new ArrayList<String>();
		}
		activity.balconyNames.add(activity.getString(R.string.select_other)); // 增加一个“其他”选项
	};


	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.logger.info("获取楼栋房号-----------------" + content);
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();

			// The body is read twice with Gson: once into MsgEntity for the status, then element
			// by element from "volist" into RegFloorRoomEntity.
			JsonObject jsonObj = (JsonObject) parser.parse(content);
			MsgEntity msgEntity = gson.fromJson(jsonObj, MsgEntity.class);
			// floorRoomList is replaced before the status check, so an error status or an empty
			// "volist" leaves it empty rather than holding earlier entries.
			activity.floorRoomList = new ArrayList<RegFloorRoomEntity>();
			if (msgEntity.getStatus().equals("0")) {
				JsonArray jsonArray = jsonObj.getAsJsonArray("volist");
				// isDirty ends false only when at least one entry arrived. A missing or empty
				// "volist", or any status other than "0", sets it true.
				if (jsonArray != null && jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						RegFloorRoomEntity floorRoomEntity = gson.fromJson(
								jsonArray.get(i), RegFloorRoomEntity.class);
						activity.floorRoomList.add(floorRoomEntity);
					}
					activity.fillBalconies(activity.floorRoomList);
					activity.isDirty = false;
				} else {
					activity.isDirty = true;
				}
			} else {
				activity.isDirty = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	};
}
