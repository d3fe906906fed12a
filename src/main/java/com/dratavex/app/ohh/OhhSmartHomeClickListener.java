/*
 * Relays debounced clicks from a smart-home view to the activity's onClick, so a burst of quick
 * taps produces a single call.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhSmartHomeClickListener extends DebouncingOnClickListener {
  final OhhSmartHomeActivity$$ViewBinder binder;
  final OhhSmartHomeActivity activity;

  OhhSmartHomeClickListener(OhhSmartHomeActivity$$ViewBinder binder, OhhSmartHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
