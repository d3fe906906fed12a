/*
 * Closes the smart-home activity when any button of the dialog is pressed, since the which
 * argument is never checked.
 */
package com.dratavex.app.haoen;

import android.content.DialogInterface;

class HaoEnSmartHomeExitListener
  implements DialogInterface.OnClickListener
{
  final HaoEnSmartHomeActivity activity;

  HaoEnSmartHomeExitListener(HaoEnSmartHomeActivity homeActivity)
  {
    activity = homeActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    activity.finish();
  }
}
