/*
 * Handles input from the pay password dialog for button 2 only: any input not exactly six
 * characters long gets a format warning, and a six-character input is stored and passed to
 * setPayTitle.
 */
package com.dratavex.app.base;

import android.app.Dialog;

import com.dratavex.R;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.PasswordDialog;

class PayPasswordCompleteHandler implements PasswordDialog.PasswordInputListener {

    final BasePayActivity activity;

    PayPasswordCompleteHandler(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int which, String inputContent) {
        if (which == 2) {
            int length = inputContent.length();
            if (length != 6) {
                ToastUtil.showCustomToast(activity.activity, activity
                        .getString(R.string.the_payment_that_you_input_password_format_is_not_corrent), 0);
            } else {
                // payProcessing lets only the first valid entry through; later entries are ignored
                // while the flag stays true.
                if (!activity.payProcessing) {
                    activity.payProcessing = true;
                    activity.orderType = inputContent;
                    activity.setPayTitle(activity.orderType);
                }
            }
        }
    }
}
