/*
 * Handles the paged winners request for WelfareWinnersListActivity and maintains its isLoading
 * flag. onStart sets the flag and onFinish clears it. WelfareWinnersScrollListener checks the
 * flag, so no second page load starts while one is running. Status "0" passes the list to
 * onWinnersLoaded. Other statuses show a toast that depends on the page.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.WelfareWinnersResponseEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class WelfareWinnersResponseHandler extends AsyncHttpResponseHandler {
    final WelfareWinnersListActivity activity;

    WelfareWinnersResponseHandler(WelfareWinnersListActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the loading layout and footer spinner and ends a running refresh.
     */
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The error toast comes first, then the loading views are reset.
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing())
            activity.refreshListView.onRefreshComplete();
    }

    public void onFinish() {
        super.onFinish();
        // isLoading is cleared in onFinish rather than onSuccess, so paging is re-enabled after
        // failures too.
        activity.isLoading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing())
            activity.refreshListView.onRefreshComplete();
    }

    public void onStart() {
        super.onStart();
        // Set before the response arrives, so scroll events during the request skip loadWinners.
        activity.isLoading = true;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        Logger2.log(content);
        WelfareWinnersResponseEntity entity = WelfareWinnersResponseEntity.getIntance(content);
        // Logged before the null check, so a null entity is logged too.
        activity.defaultLogger.info(String.valueOf(entity));
        if (entity != null)
            if ("0".equals(entity.getStatus()))
            {
                activity.onWinnersLoaded(entity.getList());
            } else
            {
                // With page 0 the first request found nothing, so the no-winners toast appears
                // instead of the no-more-data one.
                if (activity.page == 0)
                    ToastUtils.showToast(activity, R.string.not_winners_data);
                else
                    ToastUtils.showToast(activity, R.string.no_more_data);
                activity.footerProgress.setVisibility(View.GONE);
            }
    }
}
