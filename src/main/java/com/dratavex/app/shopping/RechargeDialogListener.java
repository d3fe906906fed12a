/*
 * Dialog callback offering a top-up: when which is 2 it opens ChongZhiActivity with tag
 * is_from_select_pay; unlike the other pay dialogs it does not finish the pay screen, which stays
 * underneath.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;

class RechargeDialogListener implements DialogInterface.OnClickListener {
    final TescoOrderPayActivity activity;

    RechargeDialogListener(TescoOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            Intent intent = new Intent(activity.activity,
                    ChongZhiActivity.class);
            intent.putExtra("tag", "is_from_select_pay");
            activity.startActivity(intent);
        }
    }
}
