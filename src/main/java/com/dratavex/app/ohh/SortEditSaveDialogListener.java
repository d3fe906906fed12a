package com.dratavex.app.ohh;

import android.content.DialogInterface;

/**
 * Retry button of the save-error dialog. Button code 2 resends the sort using the handler's stored
 * buffers.
 */
class SortEditSaveDialogListener
  implements DialogInterface.OnClickListener
{
  final SortEditSaveResponseHandler handler;

  SortEditSaveDialogListener(SortEditSaveResponseHandler paramSortEditSaveResponseHandler)
  {
    this.handler = paramSortEditSaveResponseHandler;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (paramInt == 2) {
      this.handler.activity.postSort(this.handler.idBuffer, this.handler.midBuffer);
    }
  }
}
