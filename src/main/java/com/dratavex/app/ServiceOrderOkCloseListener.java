/*
 * Closes ServiceOrderOkActivity on click, doing the same as ServiceOrderOkBackListener.
 */
package com.dratavex.app;

import android.view.View;

class ServiceOrderOkCloseListener implements View.OnClickListener {
    final ServiceOrderOkActivity activity;

    ServiceOrderOkCloseListener(ServiceOrderOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
