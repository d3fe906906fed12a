/*
 * Dialog button handler for the bill payment screen: whichever button is pressed, it dismisses the
 * dialog and then finishes the activity.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class NearStoreCartItemClickListener implements DialogInterface.OnClickListener {
    final BillPaymentActivity activity;

    NearStoreCartItemClickListener(BillPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
