/*
 * Runnable that passes the edit field inside the password widget of activity.payPasswordDialog to
 * CommonUtils2.toggleSoftInput with true; that dialog must exist before run is called.
 */
package com.dratavex.app.selfget;

import com.dratavex.utils.CommonUtils2;
import com.dratavex.widget.SecurityPasswordEditText;

class ShowKeyboardRunnable implements Runnable {
  final SelfGetOrderPayActivity activity;

  ShowKeyboardRunnable(SelfGetOrderPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    SecurityPasswordEditText securityPasswordEditText =
      activity.payPasswordDialog.getPasswordEditText();
    CommonUtils2.toggleSoftInput(activity.activity, securityPasswordEditText.editText, true);
  }

}
