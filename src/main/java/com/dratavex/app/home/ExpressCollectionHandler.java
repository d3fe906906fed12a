/*
 * Handles one page of express collection records for ExpressCollectionActivity. A "200" reply
 * hides the no-data message and passes the records to onRecordsLoaded. It also sets recordTotal to
 * the page's record count and resets deleteCount. Both finish and failure hide the loading footer
 * and end any running pull-to-refresh.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.ExpressCollectionListEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ExpressCollectionHandler extends AsyncHttpResponseHandler {

	ExpressCollectionHandler(ExpressCollectionActivity activity) {
		this.activity=activity;
	}

	final ExpressCollectionActivity activity;

	@Override
	public void onFinish() {
		super.onFinish();
		if (activity.loadingLayout.getVisibility() == View.VISIBLE)
			activity.loadingLayout.setVisibility(View.GONE);
		if (activity.refreshListView.isRefreshing())
			activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		ExpressCollectionListEntity result = ExpressCollectionListEntity
				.getInstanceFromJson(response);
		if (result != null) {
			if ("200".equals(result.getStatus())) {
				activity.noDataMsgView.setVisibility(View.GONE);
				activity.onRecordsLoaded(result.getData());
				// A null data list counts as 0 records.
				activity.recordTotal = result.getData() == null ? 0 : result.getData().size();
				activity.deleteCount = 0;
			} else {
				// Page 0 is the page a pull-to-refresh reloads. A non-200 reply there shows the
				// no-data message; on later pages it only toasts that there is no more data.
				if (activity.page == 0)
					activity.noDataMsgView.setVisibility(View.VISIBLE);
				else {
					ToastUtils.showToast(activity, R.string.no_more_data);
				}
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.loadingLayout.setVisibility(View.GONE);
		ToastUtils.showToast(activity, R.string.get_data_failure);

		if (activity.refreshListView.isRefreshing())
			activity.refreshListView.onRefreshComplete();

	}
}
