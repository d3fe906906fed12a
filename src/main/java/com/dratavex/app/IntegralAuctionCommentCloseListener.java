/*
 * Click listener that closes the auction comment page by finishing its activity, whatever view was
 * clicked.
 */
package com.dratavex.app;

import android.view.View;

class IntegralAuctionCommentCloseListener implements View.OnClickListener {

    private final IntegralAuctionCommentActivity activity;

    IntegralAuctionCommentCloseListener(IntegralAuctionCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
