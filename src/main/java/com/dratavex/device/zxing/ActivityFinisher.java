/*
 * Adapts one Activity's finish() to three callback shapes (dialog cancel, dialog button click and
 * Runnable), so a single instance can close the screen from any of them.
 */
package com.dratavex.device.zxing;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityFinisher implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

  private final Activity activity;

  public ActivityFinisher(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  @Override
  public void run() {
    activity.finish();
  }

}
