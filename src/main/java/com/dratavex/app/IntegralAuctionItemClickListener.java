/*
 * Item click listener on the auction list that opens the auction detail page and passes the tapped
 * auction's id as the "id" extra.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IntegralAuctionItemClickListener implements AdapterView.OnItemClickListener {

    private final IntegralAuctionActivity activity;

    IntegralAuctionItemClickListener(IntegralAuctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(activity, IntegralAuctionDetailActivity.class);
        // The position counts one leading row before the data, so position 1 reads auctionList
        // index 0.
        i.putExtra("id", activity.auctionList.get(position - 1).getId());
        activity.startActivity(i);
    }
}
