/*
 * Dialog button listener for the order commit screen. Built with finishOnClick true, it finishes
 * the activity on any button; otherwise it does nothing. The button index is never examined.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

class OrderCommitClickListener implements DialogInterface.OnClickListener {
    final NearStoreOrderCommitActivity activity;
    final boolean finishOnClick;

    OrderCommitClickListener(NearStoreOrderCommitActivity activity, boolean finishOnClick) {
        this.activity = activity;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finishOnClick) {
            activity.finish();
        }
    }
}
