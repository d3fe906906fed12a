/*
 * Dialog button listener that, for a which value of 2, opens ChongZhiActivity with the tag extra
 * "is_from_select_pay" on top of SelfGetOrderPayActivity, which stays open; other values do
 * nothing.
 */
package com.dratavex.app.selfget;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;

class RechargeClickListener implements DialogInterface.OnClickListener {
  final SelfGetOrderPayActivity activity;

  RechargeClickListener(SelfGetOrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 2:// 确定
        Intent intent = new Intent(activity.activity, ChongZhiActivity.class);
        intent.putExtra("tag", "is_from_select_pay");
        activity.startActivity(intent);
        break;

      default:
        break;
    }
  }
}
