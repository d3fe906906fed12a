/*
 * Dialog button handler that finishes the order payment activity; the button index is ignored, so
 * any button routed here closes the screen.
 */
package com.dratavex.app.ketuo;

import android.content.DialogInterface;

/**
 * 功能：支付取消监听
 */
class OrderPaymentCancelListener implements DialogInterface.OnClickListener {
    final KetuoOrderPlaymentActivity activity;
    OrderPaymentCancelListener(KetuoOrderPlaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
