/*
 * Debounced click forwarder created by the activity's view binder; each click that passes the
 * debounce goes to the activity's onClick with the clicked view.
 */
package com.dratavex.app.ohh;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SortEditFirstClickListener
  extends DebouncingOnClickListener
{
  final OhhSortEditSettingActivity$$ViewBinder binder;
  final OhhSortEditSettingActivity activity;

  SortEditFirstClickListener(OhhSortEditSettingActivity$$ViewBinder binder, OhhSortEditSettingActivity activity)
  {
    this.binder = binder;
    this.activity = activity;
  }
  
  @Override
  public void doClick(View view)
  {
    this.activity.onClick(view);
  }
}
