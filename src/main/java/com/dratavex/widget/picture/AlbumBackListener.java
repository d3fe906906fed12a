/*
 * Closes the album screen when the view it is attached to is clicked.
 */
package com.dratavex.widget.picture;

import android.view.View;

class AlbumBackListener implements View.OnClickListener {
    final AlbumActivity activity;


    AlbumBackListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }


}
