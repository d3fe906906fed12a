/*
 * Handles taps on the photo grid, which holds up to three images followed by an add slot while
 * there are fewer than three.
 */
package com.dratavex.app.home;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.ToastUtils;

    class PhotoItemClickListener implements AdapterView.OnItemClickListener {
        final WuyeUnrepairedActivity activity;

        PhotoItemClickListener(WuyeUnrepairedActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The add slot sits at index getImageCount() and exists only below three images. For
            // example, with two images, position 2 opens the chooser, while position 0 or 1 opens
            // the viewer at that index.
            if (activity.pictureAdapter.getImageCount() != 3 && position == activity.pictureAdapter.getImageCount()) {
                // 选择照片
                try {
                    activity.showPhotoChooser();
                } catch (Exception e) {
                }
            } else {
                // Preview reads the shared SelectedImages list; when its bitmaps are null, a toast
                // is shown instead of the viewer.
                if (SelectedImages.bitmaps == null) {
                    ToastUtils.showToast(activity, "图片预览失败");
                } else {
                    activity.openPhotoViewer(position, SelectedImages.paths);
                }
            }
        }
    }
