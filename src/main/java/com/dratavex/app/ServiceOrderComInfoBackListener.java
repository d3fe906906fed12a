/*
 * Closes ServiceOrderComInfoActivity when the view this listener is attached to is clicked,
 * returning to the previous screen.
 */
package com.dratavex.app;

import android.view.View;

class ServiceOrderComInfoBackListener implements View.OnClickListener {
    final ServiceOrderComInfoActivity activity;

    ServiceOrderComInfoBackListener(ServiceOrderComInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
