/*
 * On click, requests home data for the camera list, but only when the activity's login check
 * passes; otherwise the click does nothing.
 */
package com.dratavex.device.cam;

import android.view.View;

class CamMainClickListener implements View.OnClickListener {

    final CamMainActivity camActivity;

    CamMainClickListener(CamMainActivity camActivity) {
        this.camActivity = camActivity;
    }

    @Override
    public void onClick(View v) {
        if (camActivity.checkLogin()) {
            camActivity.requestHomeData();
        }
    }
}
