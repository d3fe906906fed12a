/*
 * Pull-to-refresh listener for the parking record fragment that requests its records again from
 * the first page.
 */
package com.dratavex.app.mycar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ParkingRecordFragment fragment;

    ParkingRecordRefreshListener(ParkingRecordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {

        // pageIndex is reset to 0 before requestRecords, so the refreshed list starts at the first
        // page.
        fragment.pageIndex = 0;
        fragment.requestRecords(true);
    }
}
