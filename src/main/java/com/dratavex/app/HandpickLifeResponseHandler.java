/*
 * Handles the HTTP reply for the life list. When the response parses and its status is "0", the
 * items are appended to the activity's list. If a score is present, it is also toasted and
 * broadcast. Otherwise a "no more data" toast is shown. Both onFailure and onFinish hide the
 * footer progress and the loading layout and end any active pull-to-refresh, so the screen settles
 * however the request ends.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.HandpickLifeListResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dratavex.utils.ToastUtils;

class HandpickLifeResponseHandler extends AsyncHttpResponseHandler {

	HandpickLifeResponseHandler(HandpickLifeActivity activity) {
		this.activity = activity;
	}

	final HandpickLifeActivity activity;

	@Override
	public void onSuccess(String content) {

		super.onSuccess(content);
		HandpickLifeListResponse response = HandpickLifeListResponse
				.getInstance(content);
		// A null parse result, or any status other than "0", is treated as the end of the data
		// rather than as a request error.
		if (response != null && "0".equals(response.getStatus())) {

			activity.appendLifeList(response.getKngList());
			// 处理积分
			if (response.getScore() != null) {
				ToastUtils.showToast(activity, "增加" + response.getScore()
						+ "积分");

                // Broadcasts the earned score with action com.dratavex.add.score, so receivers can
                // update totals.
                Intent intent = new Intent();
                intent.putExtra("score", response.getScore());
                intent.setAction("com.dratavex.add.score");
                activity.sendBroadcast(intent);
			}

		} else {
			ToastUtils.showToast(activity, R.string.no_more_data);
		}

	}

	@Override
	public void onFailure(Throwable error, String content) {

		super.onFailure(error, content);
		ToastUtils.showToast(activity, R.string.get_data_failure);
		activity.loadingLayout.setVisibility(View.GONE);
		// onRefreshComplete is called only while a refresh is actually running.
		if (activity.refreshView.isRefreshing()) {
			activity.refreshView.onRefreshComplete();
		}
		activity.footerProgress.setVisibility(View.GONE);
	}

	@Override
	public void onFinish() {

		super.onFinish();
		activity.footerProgress.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.GONE);
		if (activity.refreshView.isRefreshing()) {
			activity.refreshView.onRefreshComplete();
		}
	}

}
