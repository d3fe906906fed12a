/*
 * Dialog button listener that finishes SelfGetOrderPayActivity for any button, whatever the which
 * value, without setting a result itself.
 */
package com.dratavex.app.selfget;

import android.content.DialogInterface;

class CloseOnClickListener implements DialogInterface.OnClickListener {
  final SelfGetOrderPayActivity activity;

  CloseOnClickListener(SelfGetOrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
