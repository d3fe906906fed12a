/*
 * Click listener on the auction list page that opens the auction history page with a plain intent
 * carrying no extras.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class IntegralAuctionHistoryClickListener implements View.OnClickListener {

    private final IntegralAuctionActivity activity;

    IntegralAuctionHistoryClickListener(IntegralAuctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, IntegralAuctionHistoryActivity.class);
        activity.startActivity(i);
    }
}
