/*
 * Dialog click listener that places a phone call to the stored number when the choice with index 2
 * is tapped.
 */
package com.dratavex.app.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements android.content.DialogInterface.OnClickListener {

    final GroupBuyOrderListActivity activity;

    final String phone;

    DialPhoneClickListener(GroupBuyOrderListActivity groupBuyOrderListActivity, String phoneStr) {
        activity = groupBuyOrderListActivity;
        phone = phoneStr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            // ACTION_CALL starts the call directly instead of opening the dialer, and it requires
            // the CALL_PHONE permission; other which values are ignored.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            activity.context.startActivity(intent);
        }
    }
}
