/*
 * Dialog callback after a payment: which equal to 2 returns to FrameActivity, any other button
 * opens TescoOrderActivity, and the pay screen is always finished; both launches use
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.EstateApplication;
import com.dratavex.app.FrameActivity;

class PayResultDialogListener implements DialogInterface.OnClickListener {
    final TescoOrderPayActivity activity;

    PayResultDialogListener(TescoOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            Intent intent = new Intent(activity.activity, FrameActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only this branch sets flagV on the shared application instance, and it does so
            // before starting FrameActivity.
            EstateApplication.getInstance().flagV = true;
            activity.startActivity(intent);
        } else {
            Intent toOrder = new Intent(activity.activity,
                    TescoOrderActivity.class);
            toOrder.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(toOrder);
        }
        activity.finish();
    }
}
