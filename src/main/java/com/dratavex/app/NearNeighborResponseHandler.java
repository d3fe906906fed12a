/*
 * Turns a nearby-neighbors reply into UI updates. Status "0" passes the neighbor list to
 * showNeighbors. Any other status shows the empty view on the first page, or a no-more-data toast
 * on later pages. Failure and finish both hide the footer and loading layout and end any
 * pull-to-refresh.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.NearNeighborResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NearNeighborResponseHandler extends AsyncHttpResponseHandler {
    final NearNeighborActivity activity;

    NearNeighborResponseHandler(NearNeighborActivity nearNeighborActivity) {
        this.activity = nearNeighborActivity;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        NearNeighborResponseEntity entity = NearNeighborResponseEntity.getInstance(content);
        // A reply that does not parse changes nothing here; onFinish still clears the progress
        // views.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                this.activity.showNeighbors(entity.getVolist());
            } else if (this.activity.pageIndex == 0) {
                this.activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(this.activity, R.string.no_more_data);
            }
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Failure also toasts. Since onFinish follows it, the same views are hidden a second time
        // with no further effect.
        ToastUtils.showToast(this.activity, R.string.get_data_error);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.footerProgress.setVisibility(View.GONE);
        if (this.activity.refreshView.isRefreshing()) {
            this.activity.refreshView.onRefreshComplete();
        }
    }

    public void onFinish() {
        super.onFinish();
        this.activity.footerProgress.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        if (this.activity.refreshView.isRefreshing()) {
            this.activity.refreshView.onRefreshComplete();
        }
    }
}
