/*
 * Forwards each click that ButterKnife's debouncing lets through on a bound-device view to the
 * activity's onClick, handing over the clicked view unchanged.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhBoundDeviceAltClickListener extends DebouncingOnClickListener {
  final OhhBoundOhhDeviceActivity$$ViewBinder binder;
  final OhhBoundOhhDeviceActivity activity;

  OhhBoundDeviceAltClickListener(OhhBoundOhhDeviceActivity$$ViewBinder binder, OhhBoundOhhDeviceActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
