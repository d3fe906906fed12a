/*
 * Runnable that takes the edit text inside the activity's password dialog and passes it to
 * CommonUtils2.toggleSoftInput with true, so passwordDialog must already exist when it runs.
 */
package com.dratavex.app.home;

import com.dratavex.widget.SecurityPasswordEditText;

class PasswordVerifyRunnable implements Runnable {

    final ServiceConfirmPayActivity activity;

    PasswordVerifyRunnable(ServiceConfirmPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        SecurityPasswordEditText passwordText = activity.passwordDialog.getPasswordEditText();
        com.dratavex.utils.CommonUtils2.toggleSoftInput(activity, passwordText.editText, true);
    }
}
