/*
 * Forwards debounced clicks on a smart-home view to the activity's onClick; the other four
 * smart-home click listeners call the same method.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HaoEnSmartHomeFirstClickListener extends DebouncingOnClickListener {
  final HaoEnSmartHomeActivity$$ViewBinder binder;
  final HaoEnSmartHomeActivity activity;

  HaoEnSmartHomeFirstClickListener(HaoEnSmartHomeActivity$$ViewBinder binder, HaoEnSmartHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
