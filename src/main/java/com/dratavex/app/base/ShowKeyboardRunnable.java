/*
 * Runnable that shows the soft keyboard for the input view inside the pay activity's password
 * dialog; passwordDialog must already exist when it runs.
 */
package com.dratavex.app.base;

import com.dratavex.utils.CommonUtils2;
import com.dratavex.widget.SecurityPasswordEditText;

class ShowKeyboardRunnable implements Runnable {

    final BasePayActivity activity;

    ShowKeyboardRunnable(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SecurityPasswordEditText editText = activity.passwordDialog.getPasswordEditText();
        CommonUtils2.toggleSoftInput(activity.activity, editText.inputView, true);
    }
}
