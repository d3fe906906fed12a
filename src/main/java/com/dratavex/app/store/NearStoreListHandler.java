/*
 * Processes responses to the nearby-store list request. On status "200" it records the total page
 * count, then binds the merchants if any came back. An empty or failed result shows the no-data
 * view on the first page and a toast on later pages. Success and failure both hide the loading and
 * footer spinners, and onFinish clears loadingMore and ends pull-to-refresh.
 */
package com.dratavex.app.store;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreListEntity;
import com.dratavex.app.store.entity.NearStoreListItemEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NearStoreListHandler extends AsyncHttpResponseHandler {

    final NearStoreListActivity activity;

    NearStoreListHandler(final NearStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NearStoreListEntity entity = NearStoreListEntity.getInstance(content);
        // A null entity or any status other than "200" is treated the same as an empty merchant
        // list.
        if (entity != null && entity.getStatus().equals("200")) {
            // totalPages is set before the merchant check, so it is updated even when this page
            // has no merchants.
            NearStoreListItemEntity item = entity.getData();
            //获取总页数
            activity.totalPages = entity.getPage_num();
            if (item != null && item.getMerchants() != null && item.getMerchants().size() != 0) {
                activity.bindListData(item);
            } else {
                if (activity.currentPage == 0) {
                    activity.noDataText.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast(activity.context, R.string.no_more_data);
                }
            }
        } else {
            if (activity.currentPage == 0) {
                activity.noDataText.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showToast(activity.context, R.string.no_more_data);
            }
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        // The network error layout appears only when nothing has been loaded yet, so a failed
        // later page leaves the existing list on screen.
        if (activity.merchants == null || activity.merchants.isEmpty()) {
            activity.networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Reset here instead of in onSuccess, so a failed request also allows the next load-more.
        activity.loadingMore = false;
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
