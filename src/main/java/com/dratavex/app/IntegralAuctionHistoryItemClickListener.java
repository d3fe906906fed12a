/*
 * Item click listener on the auction history list that opens the detail page for the tapped
 * auction and passes its id as the "id" extra.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IntegralAuctionHistoryItemClickListener implements AdapterView.OnItemClickListener {

    private final IntegralAuctionHistoryActivity activity;

    IntegralAuctionHistoryItemClickListener(IntegralAuctionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i =  new Intent(activity, IntegralAuctionHistoryDetailActivity.class);
        // The position counts one leading row before the data, so position 1 maps to historyList
        // index 0.
        i.putExtra("id", activity.historyList.get(position-1).getId());
        activity.startActivity(i);
    }
}
