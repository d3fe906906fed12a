/*
 * Applies the renewal-record page reply to KetuoRenewalRecordActivity. On status "0" it hands the
 * page to showRecords. Any other status shows either the no-data text or a no-more-data toast. On
 * failure it shows an error toast. Both outcomes reset the loader, the footer and the refresh
 * state that the request left showing.
 */
package com.dratavex.app.ketuo;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.ketuo.entity.KetuoRenewalRecordResponseEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RenewalRecordResponseHandler extends AsyncHttpResponseHandler {
    final KetuoRenewalRecordActivity activity;

    RenewalRecordResponseHandler(KetuoRenewalRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        Logger2.debugLog(content);
        KetuoRenewalRecordResponseEntity dataEntity = KetuoRenewalRecordResponseEntity.getIntance(content);
        // A reply that does not parse, giving null, changes nothing here, and onFinish still hides
        // the loader.
        if (dataEntity != null) {
            if ("0".equals(dataEntity.getStatus())) {
                activity.noDataText.setVisibility(View.GONE);
                activity.showRecords(dataEntity.getData());
            } else {
                // On the first page, a non-"0" status means there are no records at all. On later
                // pages it means the list has ended, so only a toast is shown.
                if (activity.pageIndex == 0) {
                    activity.noDataText.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(activity, R.string.no_more_data);
                }
                activity.footerProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgressBar.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        // In this library onFinish runs after either onSuccess or onFailure, so the loader and the
        // pull header are cleared whatever the outcome.
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
