/*
 * Button handler for the no-user dialog raised after a failed bind: pressing it closes the scan
 * activity, which returns the user to the previous screen.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;

class ScanNoUserDialogListener implements DialogInterface.OnClickListener {
  final ScanBindResponseHandler handler;

  ScanNoUserDialogListener(ScanBindResponseHandler scanBindResponseHandler) {
      this.handler = scanBindResponseHandler;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
      handler.activity.finish();
  }
}
