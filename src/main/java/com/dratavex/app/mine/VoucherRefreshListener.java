/*
 * Pull-to-refresh listener for the voucher list that only calls the activity's loadVouchers;
 * closing the refresh indicator is left to whatever that load triggers.
 */
package com.dratavex.app.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VoucherRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyVoucherListActivity activity;

    VoucherRefreshListener(MyVoucherListActivity myVoucherListActivity) {
        activity = myVoucherListActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadVouchers();
    }
}
