/*
 * Dialog button listener whose click does nothing at all.
 */
package com.dratavex.device.cam;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
