/*
 * Forwards each debounced click on a scan-bound-device view to the activity's onClick with the
 * view, matching what the first-click listener does.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HaoEnScanBoundDeviceSecondClickListener extends DebouncingOnClickListener {
  final HaoEnScanBoundDeviceActivity$$ViewBinder binder;
  final HaoEnScanBoundDeviceActivity activity;

  HaoEnScanBoundDeviceSecondClickListener(HaoEnScanBoundDeviceActivity$$ViewBinder binder, HaoEnScanBoundDeviceActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
