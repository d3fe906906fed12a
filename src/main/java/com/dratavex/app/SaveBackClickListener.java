/*
 * Closes MySaveActivity on any click of its view.
 */
package com.dratavex.app;

import android.view.View;

class SaveBackClickListener implements View.OnClickListener {
    final MySaveActivity activity;

    SaveBackClickListener(MySaveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
