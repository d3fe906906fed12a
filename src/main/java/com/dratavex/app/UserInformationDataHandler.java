/*
 * Loads the profile screen's data. onStart shows the loading view. onSuccess parses the response
 * with Gson: the "volist" array becomes picture entities shown in the grid, and the "vo" object
 * becomes a MineInformationEntity whose fields fill the text views. onFailure shows a toast, and
 * onFinish hides the loading view.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.UserInfoPicAdapter;
import com.dratavex.entity.MineInformationEntity;
import com.dratavex.entity.MineInformationPicEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class UserInformationDataHandler extends AsyncHttpResponseHandler {
	final UserInformationActivity activity;

	UserInformationDataHandler(UserInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

		activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			// The response is trimmed with JsonUtils2.trimToJsonStart before parsing.
			content = JsonUtils2.trimToJsonStart(content);
			Gson gson = new Gson();

			JsonParser parser = new JsonParser();
			// The cast throws if the top level is not a JSON object. The catch below then ends
			// processing silently.
			JsonObject obj = (JsonObject) parser.parse(content);

			JsonObject voObject = obj.getAsJsonObject("vo");

			JsonArray picArray = obj.getAsJsonArray("volist");
			// A missing or empty "volist" hides the picture section. picEntities is only replaced
			// when the array has entries.
			if (picArray != null) {
				if (picArray.size() == 0) {
					activity.listLayout.setVisibility(View.GONE);
				} else {
					// Each non-empty load builds a new list and a new adapter around it.
					activity.picEntities = new ArrayList<MineInformationPicEntity>();
					for (int i = 0; i < picArray.size(); i++) {
						MineInformationPicEntity entity = gson.fromJson(
								picArray.get(i), MineInformationPicEntity.class);
						activity.picEntities.add(entity);
					}
					activity.picGridAdapter = new UserInfoPicAdapter(
							activity, activity.picEntities);
					activity.gridView.setAdapter(activity.picGridAdapter);
					activity.listLayout.setVisibility(View.VISIBLE);
				}

			} else {
				activity.listLayout.setVisibility(View.GONE);
			}
			// Without "vo", the text views keep their previous contents. If parsing fails here,
			// the picture section may already have been updated while the text fields were not.
			if (voObject != null) {
				activity.mineInfo = gson.fromJson(voObject,
						MineInformationEntity.class);
				activity.addressView.setText(activity.mineInfo.getShouhuo_addr());
				activity.nicknameView.setText(activity.mineInfo.getNickname());
				activity.jobView.setText(activity.mineInfo.getHangye());
				activity.starView.setText(activity.mineInfo.getXingzuo());
				activity.homeView.setText(activity.mineInfo.getJiaxiang());
				activity.signatureView.setText(activity.mineInfo
						.getQianming());
				activity.affectiveView.setText(activity.mineInfo.getQinggan());
				activity.hobbyView.setText(activity.mineInfo.getXingqu());
				activity.personalDescView.setText(activity.mineInfo
						.getShuoming());
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity, R.string.get_data_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish runs after both success and failure, so the loading view is hidden either way.
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}
