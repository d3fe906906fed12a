/*
 * Dialog listener on the renewal screen. When the dialog reports 2, it opens the recharge
 * activity; any other value falls to the default branch and does nothing.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;

class MonthCardRenewRechargeDialogListener implements DialogInterface.OnClickListener {
    final MonthCardRenewActivity activity;

    MonthCardRenewRechargeDialogListener(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                Intent intent = new Intent(activity.activity,
                        ChongZhiActivity.class);
                activity.startActivity(intent);
                // finish runs after startActivity, so the renewal screen leaves the back stack and
                // pressing back from recharge skips past it.
                activity.finish();
                break;

            default:
                break;
        }
    }
}
