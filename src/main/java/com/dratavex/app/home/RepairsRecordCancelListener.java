/*
 * Dialog click handler that cancels the repair order given at construction by calling
 * activity.cancelRepair, but only when the button index equals 2; every other index is ignored and
 * the order is left as it is.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

import com.dratavex.app.home.entity.RepairsRecordEntity;

class RepairsRecordCancelListener implements DialogInterface.OnClickListener {

    final RepairsRecordDetailActivity activity;
    final RepairsRecordEntity entity;

    RepairsRecordCancelListener(RepairsRecordDetailActivity activity, RepairsRecordEntity entity){
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                activity.cancelRepair(entity);
                break;
            default:
                break;
        }
    }
}
