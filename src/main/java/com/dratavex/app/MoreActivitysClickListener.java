/*
 * Finishes the more-activities screen through the activity's finishWithResult on any click of its
 * view.
 */
package com.dratavex.app;

import android.view.View;

class MoreActivitysClickListener implements View.OnClickListener {
    final MoreActivitysActivity activity;

    MoreActivitysClickListener(MoreActivitysActivity moreActivitysActivity) {
        this.activity = moreActivitysActivity;
    }

    public void onClick(View v) {
        this.activity.finishWithResult();
    }
}
