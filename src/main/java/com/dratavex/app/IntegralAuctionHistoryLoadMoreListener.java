/*
 * Footer click on the history list. It shows the loading text and spinner, then requests the page
 * at the activity's current pageIndex; the handler restores the footer when a page result arrives.
 */
package com.dratavex.app;

import android.view.View;

class IntegralAuctionHistoryLoadMoreListener implements View.OnClickListener {

    private final IntegralAuctionHistoryActivity activity;

    IntegralAuctionHistoryLoadMoreListener(IntegralAuctionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.footerText.setText("正在加载...");
        activity.footerProgress.setVisibility(View.VISIBLE);
        activity.loadHistory(activity.pageIndex);
    }
}
