/*
 * Handles taps on the complaint page's photo grid, which holds at most three photos followed by an
 * add cell. Tapping a photo opens its preview; tapping the add cell opens the photo-pick dialog.
 */
package com.dratavex.app.store;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.ToastUtils;

class PictureGridItemClickListener implements AdapterView.OnItemClickListener {
    final NearStoreComplainActivity activity;

    PictureGridItemClickListener(NearStoreComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the cell after the last photo picks a new one, unless 3 photos are already there
        if (activity.photoAdapter.getPhotoCount() == 3 || position != activity.photoAdapter.getPhotoCount()) {
            if (SelectedImages.bitmaps == null) {
                ToastUtils.showToast(activity, "\u56fe\u7247\u9884\u89c8\u5931\u8d25");
            } else {
                activity.openPhotoPreview(position, SelectedImages.paths);
            }
        } else {
            try {
                // Any exception from opening the pick dialog is caught, so the tap then does
                // nothing.
                activity.showPhotoPickDialog();
            } catch (Exception e) {

            }
        }
    }
}
