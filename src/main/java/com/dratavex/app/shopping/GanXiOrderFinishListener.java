/*
 * Click listener that finishes the GanXiDingdanActivity it was given, whatever view was clicked.
 */
package com.dratavex.app.shopping;

import android.view.View;

class GanXiOrderFinishListener implements View.OnClickListener {
    final GanXiDingdanActivity activity;

    GanXiOrderFinishListener(GanXiDingdanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
