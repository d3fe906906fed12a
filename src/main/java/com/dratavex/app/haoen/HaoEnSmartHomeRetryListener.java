/*
 * Unbinds the device through the smart-home activity, but only when the pressed button's which
 * value is 2; any other button does nothing.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;

class HaoEnSmartHomeRetryListener
  implements DialogInterface.OnClickListener
{
  final HaoEnSmartHomeActivity activity;

  HaoEnSmartHomeRetryListener(HaoEnSmartHomeActivity homeActivity)
  {
    activity = homeActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == 2)
      activity.unbindDevice();
  }
}
