package com.dratavex.app.shopping.fragment;

import android.widget.AbsListView;

/**
 * Scroll listener that triggers loading more orders when the user reaches
 * the last item in the list.
 */
class AllShoppingOrderScrollListener implements AbsListView.OnScrollListener {
    final AllShoppingOrderFragment owner;

    /**
     * Loads the next page of orders when scrolling stops at the bottom.
     */
    AllShoppingOrderScrollListener(AllShoppingOrderFragment orderFragment) {
        this.owner = orderFragment;
    }

    /**
     * The isLoading check keeps a second request for the same page from starting while one is in
     * flight.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // User scrolled to the bottom and we are not currently loading
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1
                && !owner.isLoading) {
            // false selects the pull-to-refresh path, so onFinish completes that view instead of
            // dismissing the dialog.
            owner.loadOrders(false, owner.orderType);
        }
    }

    //-----Unused------------------------------------------------------------------------

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // no-op
    }
}
