/*
 * Pull-to-refresh listener for the pay-record fragment that reloads its records from the first
 * page.
 */
package com.dratavex.app.mycar;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingPayRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ParkingPayRecordFragment fragment;

    ParkingPayRecordRefreshListener(ParkingPayRecordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {

        // pageIndex is reset to 0 before loadRecords, so the reload starts at the first page
        // rather than the next one.
        fragment.pageIndex = 0;
        fragment.loadRecords(true);
    }
}
