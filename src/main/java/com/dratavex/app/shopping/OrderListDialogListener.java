/*
 * Dialog callback for the order-pay screen: when which is 2 it opens TescoOrderActivity with
 * DATA_KEY set to 1, then finishes the pay screen; any other button does nothing.
 */
package com.dratavex.app.shopping;

import android.content.DialogInterface;
import android.content.Intent;

class OrderListDialogListener implements DialogInterface.OnClickListener {
    final TescoOrderPayActivity activity;

    OrderListDialogListener(TescoOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            Intent intent = new Intent(activity.activity,
                    TescoOrderActivity.class);
            intent.putExtra("DATA_KEY", 1);
            // 去掉所有在当前Activity之上的活动，然后再自己自身启动进来
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            // Finishing after the launch keeps the pay screen out of the back stack.
            activity.finish();
        }
    }
}
