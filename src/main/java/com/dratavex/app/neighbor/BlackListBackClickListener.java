/*
 * Click listener that closes the blacklist screen by finishing its activity.
 */
package com.dratavex.app.neighbor;

import android.view.View;

class BlackListBackClickListener implements View.OnClickListener {
    final BlackListActivity activity;

    BlackListBackClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
