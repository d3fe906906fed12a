/*
 * Closes the image grid screen when the view it is attached to is clicked.
 */
package com.dratavex.widget.picture;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ImageGridActivity activity;


    CloseClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }

}
