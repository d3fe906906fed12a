/*
 * Closes CompleteUserInfoActivity by calling finish when the attached view is clicked.
 */
package com.dratavex.app;

import android.view.View;

class CompleteUserInfoFinishClickListener implements View.OnClickListener {

    final CompleteUserInfoActivity activity;

    CompleteUserInfoFinishClickListener(CompleteUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    };
}
