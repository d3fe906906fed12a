/*
 * Click handler that finishes the activity passed to its constructor, closing that screen.
 */
package com.dratavex.app;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final YouJiangWenDaActivity activity;

    CloseClickListener(YouJiangWenDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
