/*
 * Forwards each click on a bound view of the navigation activity to its onClick with that view,
 * after the click passes ButterKnife's debouncing base class.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NavigationClickListener extends DebouncingOnClickListener {
  final HaoEnNavigationActivity$$ViewBinder binder;

  final HaoEnNavigationActivity activity;

  NavigationClickListener(HaoEnNavigationActivity$$ViewBinder binder,
      HaoEnNavigationActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
