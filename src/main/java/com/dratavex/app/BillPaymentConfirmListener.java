/*
 * Closes the bill payment dialog when confirmed and, only when the stored type is 2, starts
 * EstateSendPayActivity for a result. It passes along the payment id, the fee, the pay type and a
 * fixed type label. Every value is captured at construction, so the next screen gets the data the
 * dialog was built with; other types just close the dialog.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.utils.Logger2;

/**
 * BillPaymentActivity的私有类
 *
 */
class BillPaymentConfirmListener implements DialogInterface.OnClickListener {
    final BillPaymentActivity activity;
    final int type;
    final int payType;
    final String pid;
    final String fee;

    BillPaymentConfirmListener(BillPaymentActivity activity, int type, int payType, String pid, String fee) {
        this.activity = activity;
        this.type = type;
        this.payType = payType;
        this.pid = pid;
        this.fee = fee;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (type == 2) {

            Logger2.debugLog("pay type:" + payType);

            Intent intent = new Intent(activity, EstateSendPayActivity.class);
            intent.putExtra("pid", pid);
            // The fee string is parsed here, so "12.50" travels as 12.5, while a non-numeric fee
            // throws NumberFormatException and a null one NullPointerException.
            intent.putExtra("total_fee", Double.parseDouble(fee));
            intent.putExtra("payType", payType);
            intent.putExtra("type", "物业缴费");
            // Request code 0 is what the activity's onActivityResult will see when
            // EstateSendPayActivity returns.
            activity.startActivityForResult(intent, 0);
        }
    }
}
