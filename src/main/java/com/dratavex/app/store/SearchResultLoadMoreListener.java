/*
 * Load-more callback for the goods search results. It advances the page index and loads that page.
 */
package com.dratavex.app.store;

import com.dratavex.widget.MyFootXRecycler;

/**
 * 
 * ClassName: SearchResultLoadMoreListener 
 * Description: 搜索商品加载更多
 */class SearchResultLoadMoreListener implements MyFootXRecycler.LoadMoreCallback {
    final NearStoreSearchGoodsResultActivity activity;
    SearchResultLoadMoreListener(NearStoreSearchGoodsResultActivity activity){
        this.activity = activity;
    }
    @Override
    public void onLoadMore() {
        //请求下一页
        ++activity.pageIndex;
        // The index is incremented before the call, so after page 0 this requests page 1.
        activity.loadGoods(false,activity.pageIndex);
    }
}
