package com.dratavex.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class WelfareWinnersScrollListener implements android.widget.AbsListView.OnScrollListener {
    final WelfareWinnersListActivity activity;

    WelfareWinnersScrollListener(WelfareWinnersListActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // The arguments are first visible, visible count, then item count. So total holds the
        // visible count and offset the item count.
        activity.total = j;
        activity.offset = k;
        activity.lastIndex = i;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // These checks run only once scrolling stops.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ViewGroup viewgroup = (ViewGroup)activity.listView.getChildAt(0);
            if (viewgroup != null)
                activity.count = viewgroup.getTop();
            // Reached the last item: load the next page
            if (abslistview.getLastVisiblePosition() == abslistview.getCount() - 1 && !activity.refreshListView.isRefreshing()) {
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.initRightButton();
            }
            // Equal counts mean every item fits on screen.
            if (activity.total == activity.offset)
                activity.loadingLayout.setVisibility(View.GONE);
            else
                activity.footerProgress.setVisibility(View.VISIBLE);
        }
    }
}
