/*
 * Handles the HTTP reply for one page of collected goods. A body whose status is "200" is handed
 * to the fragment's onGoodsLoaded. Any other status empties the list when it was the first page,
 * or shows a no-more-data toast for later pages. In every case onFinish closes the pull-to-refresh
 * indicator if it is still spinning.
 */
package com.dratavex.app.store.fragment;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreCollectFragmentEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GoodsCollectResponseHandler extends AsyncHttpResponseHandler {
    final NearStoreGoodsCollectFragment fragment;

    GoodsCollectResponseHandler(NearStoreGoodsCollectFragment fragment) {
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
        // The status is compared as a string, so any value other than exactly "200" takes the
        // no-data branch.
        if (entity.getStatus().equals("200")) {
            fragment.onGoodsLoaded(entity.getData());
        } else {
            if (fragment.pageCount == 0) {
                fragment.goodsList.clear();
                fragment.adapter.notifyDataSetChanged();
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
