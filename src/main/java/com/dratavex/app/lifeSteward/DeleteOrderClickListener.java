/*
 * Dialog handler that acts only when which equals 2. It then posts the delete-order URL for the
 * current member and order through postOrderAction with code -1. Other values do nothing.
 */
package com.dratavex.app.lifeSteward;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;

class DeleteOrderClickListener implements DialogInterface.OnClickListener {
    final LifeStewardOrderDetailsActivity activity;

    DeleteOrderClickListener(LifeStewardOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (2 == which) {
            int uid = activity.userInfo.getMemberId();
            String orderId = activity.orderDetail.getPid();
            activity.postOrderAction(uid, orderId, UrlData.URL_DEL_ORDER, -1);
        }
    }
}
