/*
 * Button listener for the payment-result dialog. After a successful payment it opens
 * StopCarOrderPlaySuccessActivity with the order number and card number, then closes the payment
 * screen. After a failed payment the click does nothing here, so the user stays on the payment
 * screen.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.entity.StaticData;

class PayResultDialogListener implements DialogInterface.OnClickListener {
    final StopCarOrderPlaymentActivity activity;
    /**
     * Fixed when showPayResult builds the dialog, so one listener instance matches one result.
     */
    final boolean success;

    PayResultDialogListener(StopCarOrderPlaymentActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (success) {
            Intent intent = new Intent(activity, StopCarOrderPlaySuccessActivity.class);
            intent.putExtra("number", activity.orderNumber);
            intent.putExtra(StaticData.CARD,activity.cardNumber);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
