/*
 * Handles the HTTP reply for one page of collected shops. A status of "200" passes the data to
 * onShopsLoaded. Otherwise, a first-page reply empties the shop list and a later page shows a
 * no-more-data toast. onFinish stops the pull-to-refresh indicator if it is still running.
 */
package com.dratavex.app.store.fragment;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreCollectFragmentEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShopsCollectResponseHandler extends AsyncHttpResponseHandler {
    final NearStoreShopsCollectFragment fragment;

    ShopsCollectResponseHandler(NearStoreShopsCollectFragment fragment) {
        this.fragment = fragment;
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
        NearStoreCollectFragmentEntity entity = NearStoreCollectFragmentEntity.getInstance(content);
        // A null entity takes the same branch as a non-200 status, so the list is cleared or a
        // toast is shown instead of throwing.
        if (entity != null && entity.getStatus().equals("200")) {
            fragment.onShopsLoaded(entity.getData());
        } else {
            if (fragment.pageCount == 0) {
                fragment.shopList.clear();
                fragment.shopAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToast(fragment.hostActivity, R.string.no_more_data);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.refreshListView != null && fragment.refreshListView.isRefreshing()) {
            fragment.refreshListView.onRefreshComplete();
        }
    }
}
