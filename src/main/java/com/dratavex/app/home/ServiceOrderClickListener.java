/*
 * Dialog listener that opens the service order list and finishes the confirm-pay activity. It does
 * not check which button was pressed, so any click does this.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.order.ServiceOrderActivity;

class ServiceOrderClickListener implements DialogInterface.OnClickListener {
    private final ServiceConfirmPayActivity activity;

    ServiceOrderClickListener(final ServiceConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(activity, ServiceOrderActivity.class);
        activity.startActivity(intent);

        activity.finish();
    }
}
