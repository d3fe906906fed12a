/*
 * Takes the pay password from the order payment screen's password dialog. When the dialog reports
 * 2, it encrypts the password, stores it on the activity and pays by the chosen type.
 */
package com.dratavex.app.mycar;

import android.app.Dialog;
import android.widget.Toast;

import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.PasswordDialog;

class StopCarPayPasswordDialogListener implements PasswordDialog.PasswordInputListener {
    final StopCarOrderPlaymentActivity activity;

    StopCarPayPasswordDialogListener(StopCarOrderPlaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int confirmBtn, String payPassword) {
        if (confirmBtn == 2) {
            // Only exactly six characters pass. Any other length toasts a format error, and
            // nothing is paid.
            if (payPassword.length() != 6) {
                ToastUtils.showCustomToast(activity,
                        "您输入的支付密码格式不正确", Toast.LENGTH_SHORT);
            } else {
                // The password is stored encrypted through CryptoUtils, unlike the renewal
                // listener, which stores it as entered.
                activity.payPassword = CryptoUtils.encrypt(payPassword);
                activity.payByChosenType();
            }
        }
    }
}
