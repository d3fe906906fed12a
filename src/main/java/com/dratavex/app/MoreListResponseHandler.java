/*
 * Fills the more-services grid of MainEstateMoreActivity from an HTTP reply: the JSON's "more"
 * array is read into MainEstateMoreData items and shown through a new MoreAdapter. Failure toasts
 * an error, and onFinish, which follows either outcome, hides the loading view and ends the
 * pull-to-refresh.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.MoreAdapter;
import com.dratavex.entity.MainEstateMoreData;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 请求数据成功执行的回调
 * 
 */
class MoreListResponseHandler extends AsyncHttpResponseHandler {

	final MainEstateMoreActivity activity;

	MoreListResponseHandler(MainEstateMoreActivity activity)
	{
		
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity, R.string.get_data_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadingView.setVisibility(View.GONE);
		}
		// Completing the refresh here covers success and failure alike, so the pull indicator ends
		// whichever way the request went.
		activity.gridRefresh.onRefreshComplete();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		/* 对返回的json进行解析 */
		try {
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject jsonObject;
			jsonObject = (JsonObject) parser.parse(content);
			// MoreDataTypeToken supplies the full generic list type, which Gson needs to build
			// MainEstateMoreData elements rather than plain maps.
			Type type = new MoreDataTypeToken(this).getType();
			JsonArray moreArray = jsonObject.getAsJsonArray("more");
			// A missing or empty array keeps the current adapter, so the grid still shows the last
			// loaded items; parse errors are swallowed with the same effect.
			if (moreArray != null && moreArray.size() > 0) {
				ArrayList<MainEstateMoreData> moreDatas = (ArrayList<MainEstateMoreData>) gson
						.fromJson(moreArray, type);
				activity.adapter = new MoreAdapter(activity, moreDatas);
				activity.gridView.setAdapter(activity.adapter);
			}
		} catch (Exception e) {

		}
	}
}
