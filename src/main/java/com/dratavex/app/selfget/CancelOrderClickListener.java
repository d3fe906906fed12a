/*
 * Dialog button listener for SelfGetOrderPayActivity that, for a which value of 2, sets
 * RESULT_CANCELED and finishes the activity; any other value leaves it open.
 */
package com.dratavex.app.selfget;

import android.app.Activity;
import android.content.DialogInterface;

class CancelOrderClickListener implements DialogInterface.OnClickListener {
    final SelfGetOrderPayActivity activity;

    CancelOrderClickListener(SelfGetOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:// 确定
                // The result is set before finish so that the calling screen receives it.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;

            default:
                break;
        }
    }
}
