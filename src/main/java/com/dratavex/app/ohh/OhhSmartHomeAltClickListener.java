/*
 * Sends each click on a smart-home view that passes the debounce filter to the activity's onClick,
 * passing along the view that was clicked.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhSmartHomeAltClickListener extends DebouncingOnClickListener {
  final OhhSmartHomeActivity$$ViewBinder binder;
  final OhhSmartHomeActivity activity;

  OhhSmartHomeAltClickListener(OhhSmartHomeActivity$$ViewBinder binder, OhhSmartHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
