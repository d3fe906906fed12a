/*
 * Dialog button handler for the month card renewal screen; when built with shouldOpenRecord it
 * opens the parking record screen for the activity's card and finishes the renewal screen.
 */
package com.dratavex.app.ketuo;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.StaticData;

/**
 * 功能：续费确认监听
 */
class RenewConfirmListener implements DialogInterface.OnClickListener {
    final KetuoMonthCardRenewActivity activity;
    final boolean shouldOpenRecord;
    RenewConfirmListener(KetuoMonthCardRenewActivity activity, boolean shouldOpenRecord) {
        this.activity = activity;
        this.shouldOpenRecord = shouldOpenRecord;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(shouldOpenRecord) {
            Intent intent = new Intent(activity, KetuoParkingRecordActivity.class);
            // Unlike the payment screen's navigation, no type extra is added here.
            intent.putExtra(StaticData.CARD, activity.card);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
