/*
 * Runnable that shows the soft keyboard for the edit text inside the renewal activity's password
 * dialog. passwordDialog must already exist when run() executes.
 */
package com.dratavex.app.mycar;

import com.dratavex.utils.CommonUtils2;
import com.dratavex.widget.SecurityPasswordEditText;

class MonthCardRenewShowKeyboardTask implements Runnable {
    final MonthCardRenewActivity activity;

    MonthCardRenewShowKeyboardTask(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SecurityPasswordEditText passwordEditText = activity.passwordDialog
                .getPasswordEditText();
        CommonUtils2.toggleSoftInput(activity.activity, passwordEditText.editText, true);
    }
}
