package com.dratavex.app;

import android.widget.AbsListView;

class CitizenWindowListScrollListener implements AbsListView.OnScrollListener {

    final CitizenWindowListActivity activity;

    CitizenWindowListScrollListener(CitizenWindowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Calls loadTypes when scrolling stops with the last row visible. page is not reset
        // here, so the data handler appends to types.
        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
            if (scrollState == SCROLL_STATE_IDLE) {
                activity.loadTypes();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

}
