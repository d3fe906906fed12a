/*
 * Closes MyRemindNeighborActivity on any click of its view.
 */
package com.dratavex.app;

import android.view.View;

class RemindNeighborBackListener implements View.OnClickListener {
    final MyRemindNeighborActivity activity;

    RemindNeighborBackListener(MyRemindNeighborActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
