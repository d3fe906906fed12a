/*
 * Closes the post list screen when the back view is clicked, returning to the activity beneath it.
 */
package com.dratavex.app;

import android.view.View;

class TieziListBackClickListener implements View.OnClickListener {

    private final TieziListActivity activity;

    TieziListBackClickListener(TieziListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
