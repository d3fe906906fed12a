/*
 * Item-click listener for the voucher list screen; it compares the clicked position, less two,
 * with the size of the screen's voucher list.
 */
package com.dratavex.app.mine;

import android.view.View;
import android.widget.AdapterView;

class VoucherItemClickListener implements AdapterView.OnItemClickListener {
    final MyVoucherListActivity activity;

    VoucherItemClickListener(MyVoucherListActivity myVoucherListActivity) {
        activity = myVoucherListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (position - 2 >= 0 && position - 2 >= activity.voucherList.size()) {

        }
    }
}
