/*
 * Click handler that only calls the complaint activity's showPhotoPicker; choosing and keeping the
 * photo happens there.
 */
package com.dratavex.app;

import android.view.View;

class ComplainActionClickListener implements View.OnClickListener {
    final WuyeComplainActivity activity;

    ComplainActionClickListener(WuyeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPhotoPicker();
    }
}
