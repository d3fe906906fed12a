/*
 * Dialog button listener that only cancels the dialog it belongs to, closing it with no other
 * action.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
  final DeviceItemClickListener3 parent;

  CancelDialogListener2(DeviceItemClickListener3 parent) {
    this.parent = parent;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
