/*
 * Passes each debounced click on a scene-mode setting view straight to the activity's onClick, so
 * rapid repeat taps reach the activity only once per debounce window.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhSceneModeAltClickListener extends DebouncingOnClickListener {
  final OhhSceneModeSettingActivity$$ViewBinder binder;
  final OhhSceneModeSettingActivity activity;

  OhhSceneModeAltClickListener(OhhSceneModeSettingActivity$$ViewBinder binder, OhhSceneModeSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
