/*
 * Opens HaoenScanCaptureActivity in parts mode when the view is clicked, so that the scanned code
 * leads to the bound-parts screen.
 */
package com.dratavex.app.haoen;

import android.content.Intent;
import android.view.View;

class HaoEnSmartHomeScanClickListener
  implements View.OnClickListener
{
  final HaoEnSmartHomeActivity activity;

  HaoEnSmartHomeScanClickListener(HaoEnSmartHomeActivity homeActivity)
  {
    activity = homeActivity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(activity.activity, HaoenScanCaptureActivity.class);
    // The scanner reads this extra, and the value haoen_scan_parts makes it open
    // HaoEnScanBoundPartsDeviceActivity with the scanned code.
    intent.putExtra("haoen_scan_type", "haoen_scan_parts");
    activity.startActivity(intent);
  }
}
