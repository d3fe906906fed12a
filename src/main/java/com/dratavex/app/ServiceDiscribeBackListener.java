/*
 * Closes ServiceDiscribeActivity when the view this listener is attached to is clicked, returning
 * to the previous screen.
 */
package com.dratavex.app;

import android.view.View;

class ServiceDiscribeBackListener implements View.OnClickListener {
    final ServiceDiscribeActivity activity;

    ServiceDiscribeBackListener(ServiceDiscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
