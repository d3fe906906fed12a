/*
 * Button listener for the insufficient-balance dialog on the parking payment screen. The button
 * reported as 2 opens ChongZhiActivity and closes the payment screen; any other button does
 * nothing here.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;

class ChargeDialogListener implements DialogInterface.OnClickListener {
    final StopCarOrderPlaymentActivity activity;

    ChargeDialogListener(StopCarOrderPlaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 2:
                Intent intent = new Intent(activity, ChongZhiActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }

    }
}
