/*
 * Forwards clicks to the alarm list record activity's onClick, after the debouncing base class has
 * dropped repeated taps that arrive close together.
 */
package com.dratavex.app.haoen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HaoEnAlarmListRecordClickListener extends DebouncingOnClickListener {
  final HaoEnAlarmListRecordActivity$$ViewBinder binder;
  final HaoEnAlarmListRecordActivity target;

  HaoEnAlarmListRecordClickListener(HaoEnAlarmListRecordActivity$$ViewBinder viewBinder, HaoEnAlarmListRecordActivity activity)
  {
    binder = viewBinder;
    target = activity;
  }

  @Override
  public void doClick(View view)
  {
    // The clicked view is ignored, because the activity's onClick takes no arguments.
    target.onClick();
  }
}
