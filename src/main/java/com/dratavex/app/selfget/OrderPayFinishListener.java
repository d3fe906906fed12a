/*
 * Dialog button listener that finishes SelfGetOrderPayActivity on any button, ignoring the which
 * value and setting no result.
 */
package com.dratavex.app.selfget;

import android.content.DialogInterface;

class OrderPayFinishListener implements DialogInterface.OnClickListener {
  final SelfGetOrderPayActivity activity;

  OrderPayFinishListener(SelfGetOrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
