/*
 * Switches the home list's pull-to-refresh mode to follow the scroll state. Idle and finger-drag
 * states allow pull-down refresh, and a fling disables it, so a fling that reaches the top cannot
 * start a refresh. onScroll does nothing.
 */
package com.dratavex.app.home.fragment;

import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TabHomeScrollListener implements AbsListView.OnScrollListener {
    private final TabHomeFragment1 fragment;

    TabHomeScrollListener(TabHomeFragment1 tabHomeFragment1) {
        this.fragment = tabHomeFragment1;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        }

        // In the idle state both this check and the one above set the same mode. Only FLING
        // selects DISABLED.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            fragment.pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            fragment.pullRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
