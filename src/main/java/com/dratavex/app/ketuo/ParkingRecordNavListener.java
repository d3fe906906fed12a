/*
 * Dialog button handler that, when built with shouldOpen set, replaces the payment screen with the
 * parking record screen for the activity's card.
 */
package com.dratavex.app.ketuo;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.StaticData;

/**
 * 功能：跳转停车记录
 */
class ParkingRecordNavListener implements DialogInterface.OnClickListener {
    final KetuoOrderPlaymentActivity activity;
    final boolean shouldOpen;
    ParkingRecordNavListener(KetuoOrderPlaymentActivity activity, boolean shouldOpen) {
        this.activity = activity;
        this.shouldOpen = shouldOpen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ( shouldOpen ) {
            Intent intent = new Intent(activity, KetuoParkingRecordActivity.class);
            // The extra type "1" travels with the card number; finishing afterwards removes the
            // payment screen from the back stack.
            intent.putExtra("type", "1");
            intent.putExtra(StaticData.CARD, activity.cardNo);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
