/*
 * Click listener that closes the auction history page by finishing its activity, whatever view was
 * clicked.
 */
package com.dratavex.app;

import android.view.View;

class IntegralAuctionHistoryCloseListener implements View.OnClickListener {

    private final IntegralAuctionHistoryActivity activity;

    IntegralAuctionHistoryCloseListener(IntegralAuctionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
