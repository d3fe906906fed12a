/*
 * Button handler for the add-success dialog: it opens the smart-home activity, then sets result
 * code 1000 and finishes the Wi-Fi connect activity so it leaves the back stack.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;
import android.content.Intent;

class AddDeviceSuccessDialogListener implements DialogInterface.OnClickListener {
  final AddDeviceResponseHandler handler;

  AddDeviceSuccessDialogListener(AddDeviceResponseHandler handler) {
      this.handler = handler;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
      Intent intent = new Intent(handler.activity.instance, HaoEnSmartHomeActivity.class);
      handler.activity.startActivity(intent);
      handler.activity.setResult(1000);
      handler.activity.finish();
  }
}
