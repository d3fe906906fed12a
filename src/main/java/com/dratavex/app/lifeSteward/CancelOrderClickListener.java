/*
 * Dialog handler that acts only when the button index passed as which equals 2. It then posts a
 * cancel-order request for the current member and order through postOrderAction with code 5. Any
 * other value is ignored.
 */
package com.dratavex.app.lifeSteward;

import android.content.DialogInterface;

import com.dratavex.entity.UrlData;

class CancelOrderClickListener implements DialogInterface.OnClickListener {
    final LifeStewardOrderDetailsActivity activity;

    CancelOrderClickListener(LifeStewardOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                int uid = activity.userInfo.getMemberId();
                String orderId = activity.orderDetail.getPid();
                activity.postOrderAction(uid, orderId, UrlData.URL_CANCEL_ORDER, 5);
                break;
        }
    }
}
