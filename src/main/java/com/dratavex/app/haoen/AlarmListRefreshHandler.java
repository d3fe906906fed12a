/*
 * Pull-to-refresh hook for the alarm record list: each pull reloads alarms for the activity's
 * current selectedTab, passing its isBusy flag as it stands at that moment.
 */
package com.dratavex.app.haoen;

import android.content.Context;

import com.dratavex.widget.ptrputorefresh.NetworkRefreshHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

class AlarmListRefreshHandler extends NetworkRefreshHandler {
  final HaoEnAlarmListRecordActivity activity;

  AlarmListRefreshHandler(HaoEnAlarmListRecordActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onPullRefresh(PtrFrameLayout frame) {
    activity.loadAlarms(activity.selectedTab,activity.isBusy);
  }
}
