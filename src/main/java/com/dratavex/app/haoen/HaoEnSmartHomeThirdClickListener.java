/*
 * Hands each debounced click on the smart-home screen to the activity's onClick with the view, as
 * the sibling smart-home listeners do.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HaoEnSmartHomeThirdClickListener extends DebouncingOnClickListener {
  final HaoEnSmartHomeActivity$$ViewBinder binder;
  final HaoEnSmartHomeActivity activity;

  HaoEnSmartHomeThirdClickListener(HaoEnSmartHomeActivity$$ViewBinder binder, HaoEnSmartHomeActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
