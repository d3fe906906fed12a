/*
 * Answers the recycler's load-more request. Without a network it ends the loading footer at once
 * and shows a toast; otherwise it asks the fragment for the next page.
 */
package com.dratavex.app.shopping.fragment;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.MyFootXRecycler;

class TopicsLoadMoreListener implements MyFootXRecycler.LoadMoreCallback {
    final TescoTopicsFragment fragment;

    TopicsLoadMoreListener(TescoTopicsFragment topicsFragment){
        this.fragment = topicsFragment;
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isNetworkAvailable(fragment.hostActivity)) {
            fragment.rvFgTopics.loadMoreComplete();
            fragment.rvFgTopics.setIsnomore(false);
            ToastUtil.showToast(fragment.hostActivity, R.string.network_is_disabled);
        } else {
            fragment.loadNextPage();
        }
    }
}
