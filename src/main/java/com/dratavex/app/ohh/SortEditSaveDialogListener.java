/*
 * Retry listener for the failed-save dialog: on which == 2 it calls postSort again with the id and
 * mid buffers held by the failed request's handler.
 */
package com.dratavex.app.ohh;

import android.content.DialogInterface;

class SortEditSaveDialogListener
  implements DialogInterface.OnClickListener
{
  final SortEditSaveResponseHandler handler;

  SortEditSaveDialogListener(SortEditSaveResponseHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == 2) {
      this.handler.activity.postSort(this.handler.idBuffer, this.handler.midBuffer);
    }
  }
}
