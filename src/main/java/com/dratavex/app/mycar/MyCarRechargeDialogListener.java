/*
 * Dialog listener for the my-car screen that opens the recharge activity when the dialog reports
 * 2. Unlike the renewal screen's recharge listener, it leaves the current screen open.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;

class MyCarRechargeDialogListener implements DialogInterface.OnClickListener {
    final MyCarActivity activity;

    MyCarRechargeDialogListener(MyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int select) {
        if (select == 2) {
            Intent intent = new Intent(activity.activity,
                    ChongZhiActivity.class);
            activity.startActivity(intent);
        }
    }
}
