/*
 * Long-press handler on the preview image. When SelectedImages.bitmaps holds any image, it asks
 * for confirmation, and the positive button clears all selected images through
 * ClearPhotosClickListener.
 */
package com.dratavex.app;

import android.app.AlertDialog;
import android.view.View;

import com.dratavex.utils.SelectedImages;

class PhotoLongClickListener implements View.OnLongClickListener {
    final OnlineRepairsActivity activity;

    PhotoLongClickListener(OnlineRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
        public boolean onLongClick(View v) {
            if (SelectedImages.bitmaps.size() > 0) {
                new AlertDialog.Builder(activity)
                    .setTitle("操作提示")
                    .setMessage("确认要删除此照片么")
                    .setPositiveButton("确定",
                            new ClearPhotosClickListener(this))
                    .setNegativeButton("取消", null).create().show();
            }
            // Returning false leaves the long press unconsumed, so a regular click can still fire
            // when the finger is released.
            return false;
        }
    }
