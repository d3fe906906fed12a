/*
 * Click listener that closes the goods detail page by finishing its activity, whatever view was
 * clicked.
 */
package com.dratavex.app;

import android.view.View;

class IntegralAuctionGoodDetailCloseListener implements View.OnClickListener {

    private final IntegralAuctionGoodDetailActivity activity;

    IntegralAuctionGoodDetailCloseListener(IntegralAuctionGoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
