/*
 * Forwards a click on a view bound by the smart-home view binder to the activity's onClick. The
 * binder reference is stored but never read here.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on a bound view to the activity's shared onClick; the debouncing base drops a
 * rapid repeat tap.
 */
class OhhSmartHomeSortClickListener extends DebouncingOnClickListener {
  final OhhSmartHomeActivity$$ViewBinder binder;
  final OhhSmartHomeActivity activity;

  OhhSmartHomeSortClickListener(OhhSmartHomeActivity$$ViewBinder binder, OhhSmartHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The activity receives the tapped View itself, so its onClick can tell which control fired.
    activity.onClick(view);
  }
}
