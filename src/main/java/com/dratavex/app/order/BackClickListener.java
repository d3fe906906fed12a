/*
 * Click handler that finishes the DingDanQingXiActivity it was built with, whatever view is
 * clicked.
 */
package com.dratavex.app.order;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DingDanQingXiActivity activity;

    BackClickListener(DingDanQingXiActivity act) {
        activity=act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
