/*
 * Forwards a click on a view bound by the scene-mode setting view binder to the activity's
 * onClick. The binder reference is stored but never read here.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a click on a bound view to the activity's shared onClick; the debouncing base drops a
 * rapid repeat tap.
 */
class OhhSceneModeBackClickListener extends DebouncingOnClickListener {
  final OhhSceneModeSettingActivity$$ViewBinder binder;
  final OhhSceneModeSettingActivity activity;

  OhhSceneModeBackClickListener(OhhSceneModeSettingActivity$$ViewBinder binder, OhhSceneModeSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The activity receives the tapped View itself, so its onClick can tell which control fired.
    activity.onClick(view);
  }
}
