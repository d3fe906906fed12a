/*
 * Handles the response to a collected-goods list request. A status of "200" hands the parsed data
 * to the activity's updateList. Any other status clears the list when on the first page, or shows
 * a no-more-data toast on later pages. onFinish ends the pull-to-refresh state whether the request
 * succeeded or failed.
 */
package com.dratavex.app.store;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreGoodsCollectFragmentEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 商品收藏列表处理接口响应
 */

class GoodsCollectHandler extends AsyncHttpResponseHandler {

    final NearGoodsCollectItemListActivity activity;

    GoodsCollectHandler(NearGoodsCollectItemListActivity activity) {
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
        //调用成功
        NearStoreGoodsCollectFragmentEntity goodsCollectFragmentEntity = NearStoreGoodsCollectFragmentEntity.getInstance(content);
        // With pageIndex 0 the list is emptied instead of keeping stale items, and the adapter is
        // told to redraw.
        if (goodsCollectFragmentEntity.getStatus().equals("200")) {
            activity.updateList(goodsCollectFragmentEntity.getData());
        } else {
            if (activity.pageIndex == 0) {
                activity.entities.clear();
                activity.adapter.notifyDataSetChanged();
            } else {
                //没有更多数据了
                ToastUtil.showToast(activity.self, R.string.no_more_data);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Checked first, so onRefreshComplete is only called while a pull-to-refresh is actually
        // running.
        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }
    }
}
