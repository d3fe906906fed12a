/*
 * Handles the pay-password dialog. On button 2 it shows a toast for any input that is not exactly
 * six characters long. Otherwise it encrypts the text, stores it on the activity and submits the
 * payment.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.widget.Toast;

import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.PasswordDialog;

class PayPasswordConfirmListener implements PasswordDialog.PasswordInputListener {
    private final ServiceConfirmPayActivity activity;

    PayPasswordConfirmListener(final ServiceConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Dialog dialog, int button, String text) {
        if (button == 2) {
            if (text.length() != 6) {
                ToastUtils.showCustomToast(activity, "您输入的支付密码格式不正确", Toast.LENGTH_SHORT);
            } else {
                // The encrypted password is stored before submit() is called, so it is in place
                // when submit runs.
                activity.payPassword = CryptoUtils.encrypt(text);
                activity.submit();
            }
        }
    }
}
