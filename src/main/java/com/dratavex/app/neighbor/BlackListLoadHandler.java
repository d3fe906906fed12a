/*
 * Applies the result of one blacklist page request to BlackListActivity. Status "0" hands the list
 * to onListLoaded. Any other status is treated as no more data: the empty view shows on the first
 * page and a toast on later ones. Failure and finish both hide the loading layout and end a
 * pull-to-refresh in progress.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.BlacklistResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BlackListLoadHandler extends AsyncHttpResponseHandler {
    final BlackListActivity activity;

    BlackListLoadHandler(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        BlacklistResponseEntity blacklistResponseEntity = BlacklistResponseEntity.getInstance(content);
        // A null parse result changes nothing here; onFinish still clears the loading state
        // afterwards.
        if (blacklistResponseEntity != null) {
            if ("0".equals(blacklistResponseEntity.getStatus())) {
                activity.onListLoaded(blacklistResponseEntity.getVolist());
            } else {
                activity.footerProgress.setVisibility(View.GONE);
                // page 0 means nothing has been loaded yet, so an empty reply shows the empty view
                // instead of a no-more-data toast.
                if (activity.page == 0) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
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
