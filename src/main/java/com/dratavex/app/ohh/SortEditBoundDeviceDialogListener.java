/*
 * Dialog button listener that, for the button reported as which == 2, opens
 * OhhBoundOhhDeviceActivity with the extra "unwrap" set to "unwrap". Other buttons do nothing.
 */
package com.dratavex.app.ohh;

import android.content.DialogInterface;
import android.content.Intent;

class SortEditBoundDeviceDialogListener
  implements DialogInterface.OnClickListener
{
  final OhhSortEditSettingActivity activity;

  SortEditBoundDeviceDialogListener(OhhSortEditSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (2 == which)
    {
      // The intent takes the activity's activity field as its context, while startActivity is
      // called on the outer activity itself.
      Intent intent = new Intent(this.activity.activity, OhhBoundOhhDeviceActivity.class);
      intent.putExtra("unwrap", "unwrap");
      this.activity.startActivity(intent);
    }
  }
}
