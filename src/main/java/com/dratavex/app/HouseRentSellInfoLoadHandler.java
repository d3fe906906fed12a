/*
 * Processes the detail reply for one listing and fills HouseRentSellInfoActivity. A status of "0"
 * leads to one of three outcomes. Info with an id is stored in houseData and bound through
 * bindHouseData. Info without an id raises a dialog whose button is handled by
 * HouseDeletedDialogListener. When houseData ends up null, the handler toasts and reopens the list
 * screen directly.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 读取房源详细信息
 */
class HouseRentSellInfoLoadHandler extends AsyncHttpResponseHandler {

	/**
	 * This field is package-visible so HouseDeletedDialogListener can read the activity's
	 * intentTag and start screens from it.
	 */
	final HouseRentSellInfoActivity activity;

	HouseRentSellInfoLoadHandler(HouseRentSellInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		// Every exception from parsing or binding lands in the empty catch. A non-"0" status has
		// no branch, so in either case the screen stays as it was and no message is shown.
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject publish = (JsonObject) parser.parse(content);
			MsgEntity msgEntity = gson.fromJson(publish, MsgEntity.class);
			if (msgEntity.getStatus().equals("0")) {
				JsonObject object = publish.getAsJsonObject("info");
				activity.houseData = gson.fromJson(object,
						HousePublishEntity.class);
				if (activity.houseData != null) {
					if (activity.houseData.getId() != null) {
						activity.bindHouseData();
					} else {
						com.dratavex.widget.dialog.DialogBuilder builder = new com.dratavex.widget.dialog.DialogBuilder(
								activity);
						builder.setMessage("该条信息已被删除,返回房源列表重新获取数据");
						builder.setPositiveButton(R.string.sure,
								new HouseDeletedDialogListener(this));
						builder.create().show();
					}
				} else {
					ToastUtils.showToast(activity, "该条信息已被删除，即将跳转回房源列表重新获取数据");
					Intent intent = new Intent(activity,
							HouseRentingActivity.class);
					intent.putExtra("flag", activity.intentTag);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
			}
		} catch (Exception e) {
		}
	}
}
