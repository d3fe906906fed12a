/*
 * Closes ServiceUserInFoActivity when the view this listener is attached to is clicked.
 */
package com.dratavex.app;

import android.view.View;

class ServiceUserInfoBackListener implements View.OnClickListener {
    final ServiceUserInFoActivity activity;

    ServiceUserInfoBackListener(ServiceUserInFoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
