/*
 * Dialog button listener that, for a which value of 2, opens SetPayPasswordActivity with the flag
 * "setPayPwd" on top of SelfGetOrderPayActivity; any other value does nothing, and the pay screen
 * is not finished.
 */
package com.dratavex.app.selfget;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;

class SetPayPasswordClickListener implements DialogInterface.OnClickListener {
  final SelfGetOrderPayActivity activity;

  SetPayPasswordClickListener(SelfGetOrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 2:// 确定
        Intent intent = new Intent(activity.activity, SetPayPasswordActivity.class);
        intent.putExtra("flag", "setPayPwd");
        activity.startActivity(intent);
        break;

      default:
        break;
    }
  }
}
