/*
 * Closes ServiceOrderOkActivity when the view this listener is attached to is clicked.
 */
package com.dratavex.app;

import android.view.View;

class ServiceOrderOkBackListener implements View.OnClickListener {
    final ServiceOrderOkActivity activity;

    ServiceOrderOkBackListener(ServiceOrderOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
