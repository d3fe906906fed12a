/*
 * Long-pressing a photo asks for confirmation and, on the positive button, hands the item position
 * to RemoveSelectionClickListener.
 */
package com.dratavex.app.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.SelectedImages;

    class PhotoItemLongClickListener implements AdapterView.OnItemLongClickListener {
        final WuyeUnrepairedActivity activity;

        PhotoItemLongClickListener(WuyeUnrepairedActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // Only positions that hold a bitmap get the dialog. With two images, positions 0 and 1
            // qualify, while position 2 (the add slot) does nothing.
            if (SelectedImages.bitmaps.size() > 0 && SelectedImages.bitmaps.size() >= position + 1) {
                new AlertDialog.Builder(activity).setTitle("操作提示")
                        .setMessage("确认要删除此照片么")
                        .setPositiveButton("确定", new RemoveSelectionClickListener(this,
                                position))
                        .setNegativeButton("取消", null).create().show();
            }
            // Returning true consumes the long press, so the normal item click does not also fire.
            return true;
        }
    }
