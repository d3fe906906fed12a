/*
 * Runs validateInput and sends only when it returns false. It saves changes in edit mode ("修改")
 * and publishes a new listing otherwise.
 */
package com.dratavex.app;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    SubmitClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When validateInput returns true, nothing is sent.
        boolean shouldStop = activity.validateInput();
        if (!shouldStop) {
            if (activity.mode.equals("修改")) {
                activity.updateHouse();
            } else {
                activity.publishHouse();
            }
        }
    }
}
