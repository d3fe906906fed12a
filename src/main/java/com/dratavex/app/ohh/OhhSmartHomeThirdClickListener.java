/*
 * Forwards a third kind of debounced click on the smart-home screen to the activity's onClick,
 * handing it the view that was tapped.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhSmartHomeThirdClickListener extends DebouncingOnClickListener {
  final OhhSmartHomeActivity$$ViewBinder binder;
  final OhhSmartHomeActivity activity;

  OhhSmartHomeThirdClickListener(OhhSmartHomeActivity$$ViewBinder binder, OhhSmartHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
