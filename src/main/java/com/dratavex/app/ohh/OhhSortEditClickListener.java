/*
 * Passes debounced clicks on the sort-edit screen's add button to the activity's onClick, which
 * then picks the action from the view's id.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OhhSortEditClickListener extends DebouncingOnClickListener {
  final OhhSortEditSettingActivity$$ViewBinder binder;
  final OhhSortEditSettingActivity activity;

  OhhSortEditClickListener(OhhSortEditSettingActivity$$ViewBinder binder, OhhSortEditSettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClick(view);
  }
}
