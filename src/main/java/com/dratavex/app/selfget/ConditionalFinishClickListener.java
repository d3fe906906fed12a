/*
 * Dialog button listener whose effect is fixed when it is built: with shouldFinish true, any
 * button finishes SelfGetOrderPayActivity, and with false, clicks do nothing here.
 */
package com.dratavex.app.selfget;

import android.content.DialogInterface;

class ConditionalFinishClickListener implements DialogInterface.OnClickListener {
  final SelfGetOrderPayActivity activity;
  final boolean shouldFinish;

  ConditionalFinishClickListener(SelfGetOrderPayActivity activity, boolean shouldFinish) {
    this.activity = activity;
    this.shouldFinish = shouldFinish;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (shouldFinish) {
      activity.finish();
    }
  }
}
