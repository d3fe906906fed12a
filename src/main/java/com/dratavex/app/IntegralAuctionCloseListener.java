/*
 * Click listener that closes the auction list page by finishing its activity, whatever view was
 * clicked.
 */
package com.dratavex.app;

import android.view.View;

class IntegralAuctionCloseListener implements View.OnClickListener {

    private final IntegralAuctionActivity activity;

    IntegralAuctionCloseListener(IntegralAuctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
