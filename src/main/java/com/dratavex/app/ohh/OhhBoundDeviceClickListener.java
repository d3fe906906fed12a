/*
 * Forwards each click on a bound-device view that passes DebouncingOnClickListener's repeat-click
 * filter to the activity's onClick, with the clicked view as argument.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhBoundDeviceClickListener extends DebouncingOnClickListener {
  final OhhBoundOhhDeviceActivity$$ViewBinder binder;
  final OhhBoundOhhDeviceActivity activity;

  OhhBoundDeviceClickListener(OhhBoundOhhDeviceActivity$$ViewBinder binder, OhhBoundOhhDeviceActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
