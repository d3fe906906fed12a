/*
 * Adapter for the upload grid whose items are already image path strings. getImagePath therefore
 * returns each item unchanged for UploadGridAdapter to use.
 */
package com.dratavex.app.lifeSteward;

import android.content.Context;

import com.dratavex.widget.selectimagehelper.adapter.UploadGridAdapter;

import java.util.ArrayList;

class ImageGridAdapter extends UploadGridAdapter<String> {
    final ChooseServiceTimeAndPlaceActivity activity;

    ImageGridAdapter(ChooseServiceTimeAndPlaceActivity activity, int layoutResId, ArrayList data, Context context) {
        super(layoutResId, data, context);
        this.activity = activity;
    }

    @Override
    public String getImagePath(String s) {
        return s;
    }
}
