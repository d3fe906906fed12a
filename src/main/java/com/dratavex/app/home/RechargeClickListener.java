/*
 * Dialog listener that, on button 2, opens the recharge screen and finishes the confirm-pay
 * activity, so that activity is no longer on the back stack behind the recharge screen.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;

class RechargeClickListener implements DialogInterface.OnClickListener {
    private final ServiceConfirmPayActivity activity;

    RechargeClickListener(final ServiceConfirmPayActivity activity) {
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
