/*
 * Handles one page of the repair record list for RepairsRecordListActivity. Status "0" hides the
 * empty-state view and passes the records to appendRecords. Any other status means no data: on
 * page 0 the empty-state view appears, on later pages a no-more-data toast is shown, and the
 * footer spinner is hidden. onFinish hides the loading layout and ends a running pull-to-refresh
 * whatever the outcome.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.RepairsRecordResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RepairsRecordListHandler extends AsyncHttpResponseHandler {

    final RepairsRecordListActivity activity;

    RepairsRecordListHandler(RepairsRecordListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("-在线报修json-", content);
        RepairsRecordResponseEntity responseEntity = RepairsRecordResponseEntity
                .getIntance(content);
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                activity.noDataView.setVisibility(View.GONE);
                activity.appendRecords(responseEntity.getList());
            } else {
                // RepairsRecordRefreshListener resets pageIndex to 0, so a refresh that returns
                // nothing shows the empty view rather than a toast.
                if (activity.pageIndex == 0) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
                activity.footerProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        // onRefreshComplete is only called while a pull-to-refresh is in progress, not for a page
        // loaded by scrolling to the bottom.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
