/*
 * Applies a remind-neighbor reply to the screen. Status "0" hands the list to showNeighbors. Any
 * other status hides the footer and shows the empty view on page 0, or a no-more-data toast later.
 * Failure hides both progress views, while finish hides only the loading layout; both end a
 * running pull-to-refresh.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.RemindNeighborResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RemindNeighborResponseHandler extends AsyncHttpResponseHandler {
    final MyRemindNeighborActivity activity;

    RemindNeighborResponseHandler(MyRemindNeighborActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        RemindNeighborResponseEntity entity = RemindNeighborResponseEntity.getInstance(content);
        // Here the footer is hidden only on a non-zero status or a failure; a reply that does not
        // parse leaves it unchanged.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                this.activity.showNeighbors(entity.getVolist());
            } else {
                this.activity.footerProgress.setVisibility(View.GONE);
                if (this.activity.pageIndex == 0) {
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(this.activity, R.string.no_more_data);
                }
            }
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.footerProgress.setVisibility(View.GONE);
        if (this.activity.refreshView.isRefreshing()) {
            this.activity.refreshView.onRefreshComplete();
        }
    }

    public void onFinish() {
        super.onFinish();
        this.activity.loadingLayout.setVisibility(View.GONE);
        if (this.activity.refreshView.isRefreshing()) {
            this.activity.refreshView.onRefreshComplete();
        }
    }
}
