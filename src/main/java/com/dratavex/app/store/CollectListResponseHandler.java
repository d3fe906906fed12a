/*
 * Handles the response of a request for the list of collected stores. It fills the list on
 * success, and on failure it either empties the list or reports that no more pages exist. It
 * always ends any pull-to-refresh in progress.
 */
package com.dratavex.app.store;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreShopsCollectEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CollectListResponseHandler extends AsyncHttpResponseHandler {
    final NearStoreCollectItemListActivity activity;

    CollectListResponseHandler(NearStoreCollectItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NearStoreShopsCollectEntity entity = NearStoreShopsCollectEntity.getInstance(content);
        // The status comes back as a string, so "200" is compared as text rather than as a number.
        if (entity.getStatus().equals("200")) {
            activity.showList(entity.getData());
        } else {
            // A non-200 reply on page 0 means there are no collected items at all, so stale rows
            // are removed. On a later page it only means paging has run out.
            if (activity.page == 0) {
                activity.items.clear();
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(activity.activity, R.string.no_more_data);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This runs after success and failure alike, so the refresh indicator never stays
        // spinning.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
