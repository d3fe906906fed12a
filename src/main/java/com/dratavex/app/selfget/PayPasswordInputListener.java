/*
 * Handles input from the pay password dialog: for a which value of 2, exactly six characters are
 * stored on the activity and the balance payment is submitted; otherwise a format-error toast
 * appears.
 */
package com.dratavex.app.selfget;

import android.app.Dialog;

import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.PasswordDialog;

class PayPasswordInputListener implements PasswordDialog.PasswordInputListener {
  final SelfGetOrderPayActivity activity;

  PayPasswordInputListener(SelfGetOrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(Dialog dialog, int which, String password) {
    switch (which) {
      case 2:// 确定
        // payPassword is assigned first so that the field is already set when submitBalancePay
        // runs.
        if (password.length() == 6) {
          activity.payPassword = password;
          activity.submitBalancePay();
        } else {
          ToastUtils.showCustomToast(activity.activity, "您输入的支付密码格式不正确", 0);
        }
        break;

      default:
        break;
    }
  }
}
