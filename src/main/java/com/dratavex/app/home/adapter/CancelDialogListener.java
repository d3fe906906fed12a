/*
 * Confirms a repair cancellation: when the dialog's button callback fires with the chosen value,
 * it asks the owning adapter to cancel the captured record.
 */
package com.dratavex.app.home.adapter;

import android.content.DialogInterface;

import com.dratavex.app.home.entity.RepairsRecordEntity;

/**
 * 取消对话框的按钮点击事件
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final RepairsRecordAdapter owner;
    final RepairsRecordEntity entity;

    CancelDialogListener(RepairsRecordAdapter repairsRecordAdapter,
                         RepairsRecordEntity data) {
        owner = repairsRecordAdapter;
        entity = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a which value of 2 starts the cancellation; every other value does nothing here.
        switch (which) {
            case 2:
                owner.cancelRepair(entity);
                break;
        }
    }
}
