/*
 * Runnable that opens the soft keyboard for the password field of LeGouOrderPayActivity's pay
 * password dialog. payPwdDialog must already exist when this runs.
 */
package com.dratavex.app;

import com.dratavex.utils.CommonUtils2;
import com.dratavex.widget.SecurityPasswordEditText;

// 显示键盘
class ShowKeyboardRunnable implements Runnable {
        final LeGouOrderPayActivity activity;

        ShowKeyboardRunnable(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            SecurityPasswordEditText editText = activity.payPwdDialog.getPasswordEditText();
            CommonUtils2.toggleSoftInput(activity.activity, editText.passwordInput, true);
        }
    }
