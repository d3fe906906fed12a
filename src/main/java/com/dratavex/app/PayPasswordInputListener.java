/*
 * Receives input from the pay password dialog. For button 2, a password of exactly six characters
 * is stored on LeGouOrderPayActivity, and the pay request is sent with the formatted total fee as
 * a string. Any other length shows a format-error toast. Other which values are ignored.
 */
package com.dratavex.app;

import android.app.Dialog;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.PasswordDialog;

class PayPasswordInputListener implements PasswordDialog.PasswordInputListener {
        final LeGouOrderPayActivity activity;

        PayPasswordInputListener(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(Dialog dialog, int which, String content) {
            if (which == 2) {
                if (content.length() != 6) {
                    ToastUtils.showCustomToast(activity.activity,
                            "您输入的支付密码格式不正确", 0);
                } else {
                    activity.payPassword = content;
                    activity.loadPayResult(activity.getFormattedTotalFee() + "");
                }
            }
        }
    }
