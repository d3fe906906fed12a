/*
 * Loads one page of recharge records into the list. onStart sets isLoading so scrolling won't
 * request another page; onFinish clears it and stops the loading and pull-refresh indicators. In a
 * status-"0" reply, the "list" string is parsed with Gson into entities, added to
 * activity.records, and pageIndex advances by one.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.RechargeRecordAdapter;
import com.dratavex.entity.RechargeRecordEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeRecordResponseHandler extends AsyncHttpResponseHandler {
	final RechargeRecordListActivity activity;
	RechargeRecordResponseHandler(RechargeRecordListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.logger.debug("请求到的充值记录：" + content);
		try {
			JSONObject obj = new JSONObject(content);
			// A non-"0" status changes nothing, and malformed JSON is printed and ignored.
			if (obj.getString("status").equals("0")) {
				String list = obj.getString("list");
				Gson gson = new Gson();
				List<RechargeRecordEntity> result = gson.fromJson(
						list, new RechargeRecordListTypeToken(this).getType());
				if (result != null && result.size() > 0) {
					// Records build up across pages, from the first page again after a refresh, and a
					// new adapter is made over the whole list each time.
					if (activity.pageIndex == 0) {
						activity.records.clear();
					}
					activity.records.addAll(result);
					activity.logger.debug("充值记录列表：" + activity.records.size());
					activity.recordAdapter = new RechargeRecordAdapter(activity.context, activity.listView, activity.records);
					activity.listView.setAdapter(activity.recordAdapter);
					activity.pageIndex++;
					// A page shorter than pageSize is treated as the last one. Example: with
					// pageSize 10 and 7 rows returned, the footer and empty text are hidden, while
					// pageIndex still advances.
					if (result.size() < activity.pageSize) {
						activity.footerView.setVisibility(View.GONE);
						activity.emptyText.setVisibility(View.GONE);
					}
				} else {
					// An empty or null page sets pageIndex to -1, hides the footer and empty text,
					// and shows the no-more-data toast.
					activity.pageIndex = -1;
					activity.footerView.setVisibility(View.GONE);
					activity.emptyText.setVisibility(View.GONE);
					ToastUtils.showToast(activity.context, activity.context.getString(R.string.no_more_data));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.isLoading = true;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.isLoading = false;
		activity.loadingView.setVisibility(View.GONE);
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		activity.loadingView.setVisibility(View.GONE);
		activity.refreshListView.onRefreshComplete();
	}
}
