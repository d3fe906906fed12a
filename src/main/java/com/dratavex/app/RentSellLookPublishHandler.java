/*
 * Loads publish records into HouseRentSellActivity.publishList and opens HousePublishActivity when
 * none arrived. onSuccess fills the list from the "info" array on status "0", and onFailure toasts
 * get_data_failure. onFinish follows either of them: it hides the loading view and starts the
 * publish screen if publishList is still null.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * 查看业主是否有发布历史
 * 
 */
class RentSellLookPublishHandler extends AsyncHttpResponseHandler {

	private final HouseRentSellActivity activity;

	RentSellLookPublishHandler(HouseRentSellActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		// The trigger is null, not emptiness. A "0" reply with an empty "info" array leaves an
		// empty list, so the publish screen does not open. A failure or a non-"0" status opens it,
		// unless an earlier request already filled publishList.
		if (activity.publishList == null) {
			Intent intent = new Intent(activity, HousePublishActivity.class);
			intent.putExtra("sign", "发布");
			activity.startActivity(intent);
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject publish = (JsonObject) parser.parse(content);
		MsgEntity msgEntity = gson.fromJson(publish, MsgEntity.class);
		if (msgEntity.getStatus().equals("0")) {
			JsonArray array = publish.getAsJsonArray("info");
			activity.publishList = new ArrayList<HouseLookPublishEntity>();
			for (int i = 0; i < array.size(); i++) {
				HouseLookPublishEntity publishEntity = gson.fromJson(
						array.get(i), HouseLookPublishEntity.class);
				activity.publishList.add(publishEntity);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity, R.string.get_data_failure);
	}

}
