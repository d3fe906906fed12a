/*
 * Opens DingDanFuWuActivity from ServiceOrderOkActivity without finishing it, so pressing back
 * returns to that screen.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.order.DingDanFuWuActivity;

class ServiceOrderOkToOrderListener implements View.OnClickListener {
    final ServiceOrderOkActivity activity;

    ServiceOrderOkToOrderListener(ServiceOrderOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DingDanFuWuActivity.class);
        activity.startActivity(intent);
    }
}
