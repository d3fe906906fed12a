/*
 * Takes the pay password entered in the renewal screen's password dialog and submits the renewal
 * order when the dialog reports input 2.
 */
package com.dratavex.app.mycar;

import android.app.Dialog;
import android.widget.Toast;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.PasswordDialog;

class MonthCardRenewPasswordDialogListener implements PasswordDialog.PasswordInputListener {
    final MonthCardRenewActivity activity;

    MonthCardRenewPasswordDialogListener(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int input, String payPassword) {
        if (input == 2) {
            // Only a password of exactly six characters is accepted. Any other length shows a
            // format-error toast, and nothing is submitted.
            if (payPassword.length() != 6) {
                ToastUtils.showCustomToast(activity.activity,
                        "您输入的支付密码格式不正确", Toast.LENGTH_SHORT);
            } else {
                // The password is stored on the activity as entered, before submitRenewOrder is
                // called.
                activity.payPassword = payPassword;
                activity.submitRenewOrder();
            }
        }
    }
}
