package com.dratavex.app;

import android.widget.AbsListView;

class RechargeRecordScrollListener implements AbsListView.OnScrollListener {
    final RechargeRecordListActivity activity;
    RechargeRecordScrollListener(RechargeRecordListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only once scrolling stops with the last row visible and no page is
        // loading; with a count of 21 that is position 20.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && (view.getLastVisiblePosition() == view.getCount() - 1) && !activity.isLoading) {
            activity.loadRecords();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
