/*
 * Hands every click the debouncing base class lets through to the navigation activity's onClick
 * with the view, the same method the first-click listener calls.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HaoEnNavigationSecondClickListener extends DebouncingOnClickListener {
  final HaoEnNavigationActivity$$ViewBinder binder;
  final HaoEnNavigationActivity activity;

  HaoEnNavigationSecondClickListener(HaoEnNavigationActivity$$ViewBinder binder, HaoEnNavigationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
