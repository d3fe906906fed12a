/*
 * Button handler for the user-already-exists dialog shown after a verification code request:
 * pressing it goes straight to login on the verification-number screen.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;

class SendCodeDialogClickListener implements DialogInterface.OnClickListener {
  final SendVerificationCodeHandler handler;

  SendCodeDialogClickListener(SendVerificationCodeHandler sendVerificationCodeHandler) {
      this.handler = sendVerificationCodeHandler;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
      handler.activity.login();
  }
}
