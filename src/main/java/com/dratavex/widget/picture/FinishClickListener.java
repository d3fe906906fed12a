/*
 * Closes the photo preview without copying any changes into ImageSelection or deleting files.
 */
package com.dratavex.widget.picture;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final PhotoActivity activity;


    FinishClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
