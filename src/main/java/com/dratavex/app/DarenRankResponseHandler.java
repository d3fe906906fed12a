/*
 * Receives one page of the member ranking for DarenMoreActivity and appends it to the activity's
 * rankList. The activity's page counter drives both paging and adapter setup. On page 0 a new
 * adapter is put on the list view, later pages only notify the existing adapter, and page goes up
 * by one after each non-empty page. DarenRefreshListener resets page and rankList, so the reply
 * after a refresh builds the adapter again.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.DarenMoreListAdapter;
import com.dratavex.entity.UserRankEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DarenRankResponseHandler extends AsyncHttpResponseHandler {
	final DarenMoreActivity	activity;

	DarenRankResponseHandler(DarenMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String data) {
		super.onSuccess(data);
		activity.logger.debug("获取达人排行:" + data);
		// 判断请求结果
		JSONObject object;
		try {
			object = new JSONObject(data);
			// A status other than "0" leaves the list and the footer as they were, though onFinish
			// still hides the loading view.
			if (object.getString("status").equals("0")) {
				Gson gson = new Gson();
				String rankJson = object.getString("memberrank");
				List<UserRankEntity> newList = gson.fromJson(rankJson, new RankTypeToken(this).getType());
				// 判断是否有达人的数据，或者超过50达人的数据
				if (newList == null || newList.size() == 0 || activity.page > 9) {
					// 只有50个达人
					activity.getOldText.setText(activity.context.getString(R.string.only_50_daren));
					activity.loadMoreProgress.setVisibility(View.GONE);
				} else {
					activity.rankList.addAll(newList);
					if (activity.page == 0) {
						activity.rankAdapter = new DarenMoreListAdapter(activity.context, activity.listView, activity.rankList);
						activity.listView.setAdapter(activity.rankAdapter);
					} else {
						activity.rankAdapter.notifyDataSetChanged();
					}
					activity.page++;
					activity.getOldText.setText(activity.context.getString(R.string.home_get_more));
					activity.loadMoreProgress.setVisibility(View.GONE);
					activity.logger.debug("list size：" + activity.rankList.size());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingView.setVisibility(View.GONE);
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(activity.context, R.string.get_data_failure);
	}
}
