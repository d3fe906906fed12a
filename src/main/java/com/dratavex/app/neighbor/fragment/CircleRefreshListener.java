/*
 * Resets the circle fragment's shared paging state to page zero of its first type on
 * pull-to-refresh, then requests posts.
 */
package com.dratavex.app.neighbor.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CircleRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    final CircleFragment circleFragment;

    CircleRefreshListener(CircleFragment circleFragment) {
        this.circleFragment = circleFragment;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        circleFragment.currentType = circleFragment.firstType;
        circleFragment.pageNumber = 0;
        // Removing and then putting stores page 0 for that type. replaceOnLoad asks for the loaded
        // result to replace the list, and isRefreshMode false stops CircleResponseHandler.onStart
        // from showing its loading dialog.
        circleFragment.typePageMap.remove(circleFragment.currentType);
        circleFragment.typePageMap.put(circleFragment.currentType,
                circleFragment.pageNumber);
        circleFragment.isRefreshMode = false;
        circleFragment.replaceOnLoad = true;
        circleFragment.requestPosts();
    }
}
