/*
 * Runnable that calls CommonUtils2.toggleSoftInput with true for the inputView of the payment
 * screen's password dialog, so activity.passwordDialog must already exist when it runs.
 */
package com.dratavex.app;

import com.dratavex.utils.CommonUtils2;
import com.dratavex.widget.SecurityPasswordEditText;

class BillPaymentRunnable implements Runnable {
    final BillPaymentActivity activity;

    BillPaymentRunnable(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SecurityPasswordEditText editText = activity.passwordDialog.getPasswordEditText();
        CommonUtils2.toggleSoftInput(activity, editText.inputView, true);
    }
}
