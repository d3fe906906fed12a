/*
 * Butter Knife click listener created by HaoEnNavigationActivity$$ViewBinder. A click on any bound
 * view goes to the single HaoEnNavigationActivity.onClick, which receives the clicked view.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on a bound view to the activity's shared onClick; the debouncing base drops a
 * rapid repeat tap.
 */
class HaoEnNavigationClickListener extends DebouncingOnClickListener {
  final HaoEnNavigationActivity$$ViewBinder binder;
  final HaoEnNavigationActivity activity;

  HaoEnNavigationClickListener(HaoEnNavigationActivity$$ViewBinder binder, HaoEnNavigationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
