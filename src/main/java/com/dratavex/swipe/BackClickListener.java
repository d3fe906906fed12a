/*
 * Title-bar back button handler that only finishes the owning list activity.
 */
package com.dratavex.swipe;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final HousePublishListActivity activity;

    BackClickListener(HousePublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
