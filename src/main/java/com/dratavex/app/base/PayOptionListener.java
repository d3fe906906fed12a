/*
 * Dialog listener that, for button 2 only, calls onRefresh on the pay activity and then finishes
 * it; other buttons do nothing.
 */
package com.dratavex.app.base;

import android.content.DialogInterface;

class PayOptionListener implements DialogInterface.OnClickListener {

    final BasePayActivity activity;

    PayOptionListener(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {// 刷新
            activity.onRefresh();
            activity.finish();
        }
    }
}
