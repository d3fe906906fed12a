/*
 * Handles the left-button click of a payment confirmation MessageDialog on BillPaymentActivity and
 * picks a payment route from the type value set at construction. Types 4 and 5 pass the amount and
 * pid to the activity's payTypeUtil. Type 2 opens EstateSendPayActivity for a result. Type 6
 * compares activity.selectedPayType, read as a number, with the amount before the pay-password
 * step. Type 3 sends a success broadcast with isCod set.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.utils.Logger2;
import com.dratavex.widget.dialog.MessageDialog;

class BillPaymentDialogListener implements android.content.DialogInterface.OnClickListener {
    /**
     * These values are captured when the dialog is built and read only on click.
     */
    final BillPaymentActivity activity;
    final int type;
    final String amount;
    final String pid;
    final int payType;

    BillPaymentDialogListener(BillPaymentActivity activity, int type, String amount, String pid, int payType) {
        this.activity = activity;
        this.type = type;
        this.amount = amount;
        this.pid = pid;
        this.payType = payType;
    }

    @Override
    public void onClick(android.content.DialogInterface hintDialog, int which) {
        // Only the left button acts; any other which value goes to default and does nothing.
        switch (which) {
            case MessageDialog.LEFT_BUTTON:

                // type picks the payment route, and a type not listed here does nothing.
                if (type == 4) {
                    // 微信支付

                    activity.payTypeUtil.toWeChatPay(amount, pid, "物业缴费", true);

                } else if (type == 2) {
                    Logger2.debugLog("pay type:" + payType);
                    Intent intentToOrderPay = new Intent(activity, EstateSendPayActivity.class);
                    intentToOrderPay.putExtra("pid", pid);
                    // amount must parse as a double, and total_fee is sent as that number rather
                    // than as the string.
                    intentToOrderPay.putExtra("total_fee", Double.parseDouble(amount));
                    intentToOrderPay.putExtra("payType", payType);
                    intentToOrderPay.putExtra("type", "物业缴费");
                    // Request code 0 is used for the payment screen's result.
                    activity.startActivityForResult(intentToOrderPay, 0);

                } else if (type == 6) {
                    // Both strings are compared as numbers, e.g. "100" against "80.5" goes on to
                    // checkPayPassword. A smaller value calls showBalanceShortDialog instead.
                    if (Double.parseDouble(activity.selectedPayType) >= Double.parseDouble(amount)) {
                        // This uses the activity's orderId and total, not the pid and amount held
                        // by this listener.
                        activity.checkPayPassword(activity.orderId, activity.total);
                    } else {
                        activity.showBalanceShortDialog();
                    }
                } else if (type == 5) {
                    //银联支付
                    activity.payTypeUtil.toUnionPay(amount, pid, "物业缴费");

                } else if (type == 3) {
                    // On this path no payment call is made, only a broadcast on this action with
                    // success and isCod set to true.
                    Intent intent = new Intent("com.obtain.order.pay.back");
                    intent.putExtra("success", true);
                    intent.putExtra("isCod", true);
                    intent.putExtra("see_valuation", "物业缴费");
                    activity.sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }
}
