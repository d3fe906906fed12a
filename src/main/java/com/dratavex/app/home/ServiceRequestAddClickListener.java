/*
 * Click handler that starts FuWuShenQingActivity from WoDeShenQingActivity. The intent carries no
 * extras, so the new screen receives no selected record.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

class ServiceRequestAddClickListener implements android.view.View.OnClickListener {
    final WoDeShenQingActivity activity;

    ServiceRequestAddClickListener(WoDeShenQingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, FuWuShenQingActivity.class);
        activity.startActivity(intent);
    }
}
