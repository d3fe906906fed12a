/*
 * On a pull-down, sets the parking record fragment's page back to 0 and reloads with the
 * show-loading flag off, so the page-0 reply replaces the rows.
 */
package com.dratavex.app.ketuo.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final KetuoParkingRecordFragment fragment;

    ParkingRefreshListener(KetuoParkingRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 0;
        KetuoParkingRecordFragment.requestRecords(fragment, false);
    }
}
