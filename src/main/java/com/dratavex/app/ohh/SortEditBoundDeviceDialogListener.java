package com.dratavex.app.ohh;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens OhhBoundOhhDeviceActivity with extra "unwrap" set to "unwrap". Only button code 2 acts,
 * and other codes do nothing.
 */
class SortEditBoundDeviceDialogListener
  implements DialogInterface.OnClickListener
{
  final OhhSortEditSettingActivity activity;

  SortEditBoundDeviceDialogListener(OhhSortEditSettingActivity paramOhhSortEditSettingActivity)
  {
    this.activity = paramOhhSortEditSettingActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (2 == paramInt)
    {
      Intent localIntent = new Intent(this.activity.activity, OhhBoundOhhDeviceActivity.class);
      localIntent.putExtra("unwrap", "unwrap");
      this.activity.startActivity(localIntent);
    }
  }
}
