/*
 * Hands every click on a scene-mode setting view that survives ButterKnife's debounce to the
 * activity's onClick, passing the same view it received.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhSceneModeClickListener extends DebouncingOnClickListener {
  final OhhSceneModeSettingActivity$$ViewBinder binder;
  final OhhSceneModeSettingActivity activity;

  OhhSceneModeClickListener(OhhSceneModeSettingActivity$$ViewBinder binder, OhhSceneModeSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
