/*
 * Sends a click on the view it is attached to into the activity's normal back handling.
 */
package com.dratavex.device.cam;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CamMainActivity activity;

    BackClickListener(CamMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
