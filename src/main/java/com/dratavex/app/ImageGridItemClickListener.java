/*
 * Decides what a tap on the photo grid does. Once four images are held, every cell opens the
 * preview. Otherwise, the cell just past the last image opens the photo source dialog and the
 * other cells preview.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.ToastUtils;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    private final HousePublishActivity activity;

    ImageGridItemClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With four images every position is an image, so all taps preview.
        if (activity.imageAdapter.getImageCount() == 4) {
            if (SelectedImages.bitmaps == null) {
                ToastUtils.showToast(activity, "图片预览失败");
            } else {
                if (SelectedImages.paths != null) {
                    activity.openPhotoViewer(position, SelectedImages.paths);
                }
            }
        } else {
            // E.g. with two images, positions 0 and 1 preview and position 2, equal to the count,
            // opens the source dialog.
            if (position == activity.imageAdapter.getImageCount()) {
                try {
                    // Any exception from opening the dialog is dropped, so the tap just leaves the
                    // screen unchanged.
                    activity.showPhotoSourceDialog();
                } catch (Exception e) {
                }
            } else {
                if (SelectedImages.bitmaps == null) {
                    ToastUtils.showToast(activity, "图片预览失败");
                } else {
                    if (SelectedImages.paths != null) {
                        activity.openPhotoViewer(position, SelectedImages.paths);
                    }
                }
            }

        }

    }
}
