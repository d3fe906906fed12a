/*
 * Load-more callback for the store recycler that asks the store fragment to request goods, passing
 * false.
 */
package com.dratavex.app.shopping.fragment;

import com.dratavex.widget.MyFootXRecycler;

class TescoStoreLoadMoreListener implements MyFootXRecycler.LoadMoreCallback {
    final TescoStoreTopicFragment storeFragment;

    TescoStoreLoadMoreListener(TescoStoreTopicFragment fragment) {
        storeFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        storeFragment.requestGoods(false);
    }
}
