/*
 * Back-button click listener that closes the voucher list screen by calling finish on the activity
 * passed in.
 */
package com.dratavex.app.mine;

import android.view.View;

class VoucherListBackListener implements View.OnClickListener {
    final MyVoucherListActivity activity;

    VoucherListBackListener(MyVoucherListActivity myVoucherListActivity) {
        activity = myVoucherListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
