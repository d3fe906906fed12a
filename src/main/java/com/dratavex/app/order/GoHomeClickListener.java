/*
 * Dialog click listener that returns to FrameActivity whichever button is pressed.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.FrameActivity;

class GoHomeClickListener implements android.content.DialogInterface.OnClickListener {

    final GroupBuyOrderListActivity activity;

    GoHomeClickListener(GroupBuyOrderListActivity groupBuyOrderListActivity) {
        activity = groupBuyOrderListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent main = new Intent(activity.context, FrameActivity.class);
        // If FrameActivity is already in the task, CLEAR_TOP removes the activities above it, this
        // screen included.
        main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(main);
    }
}
