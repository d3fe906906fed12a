/*
 * Dialog click listener that asks the owning ParkMonthPayRecordAdapter to delete one captured
 * ParkMonthPayRecordEntity, but only when the click reports a which value of 2.
 */
package com.dratavex.app.mycar.adapter;

import android.content.DialogInterface;

import com.dratavex.app.mycar.entity.ParkMonthPayRecordEntity;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    private final ParkMonthPayRecordEntity entity;
    final ParkMonthPayRecordAdapter owner;

    DeleteConfirmListener2(ParkMonthPayRecordAdapter parkMonthPayRecordAdapter, ParkMonthPayRecordEntity parkMonthPayRecordEntity) {
        this.owner = parkMonthPayRecordAdapter;
        this.entity = parkMonthPayRecordEntity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only which == 2 calls deleteRecord; any other value returns without touching the
        // adapter, including the negative DialogInterface button constants.
        switch (which) {
            case 2:
                this.owner.deleteRecord(this.entity);
                return;
            default:
                return;
        }
    }
}
