/*
 * Raises the soft keyboard for the pay-password dialog by passing its SecurityPasswordEditText's
 * inner inputView, with true, to CommonUtils2.toggleSoftInput; passwordDialog must already exist
 * when this runs.
 */
package com.dratavex.app.shopping;

import com.dratavex.utils.CommonUtils2;
import com.dratavex.widget.SecurityPasswordEditText;

class PayPasswordRunnable implements Runnable {
    final TescoOrderPayActivity activity;

    PayPasswordRunnable(TescoOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SecurityPasswordEditText editText = activity.passwordDialog.getPasswordEditText();
        CommonUtils2.toggleSoftInput(activity.activity, editText.inputView, true);
    }
}
