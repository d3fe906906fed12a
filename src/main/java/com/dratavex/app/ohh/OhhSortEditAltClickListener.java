/*
 * Sends each click on a sort-edit view that passes ButterKnife's debounce to the activity's
 * onClick, so quick double taps reach it only once.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhSortEditAltClickListener extends DebouncingOnClickListener {
  final OhhSortEditSettingActivity$$ViewBinder binder;
  final OhhSortEditSettingActivity activity;

  OhhSortEditAltClickListener(OhhSortEditSettingActivity$$ViewBinder binder, OhhSortEditSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
