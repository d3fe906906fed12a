/*
 * Deletes the photo at position once the user confirms. The same index is removed from both shared
 * SelectedImages lists so they stay aligned. The picture adapter is then refreshed, and cleared
 * once no bitmaps remain.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

import com.dratavex.utils.SelectedImages;

/**
 * 删除报修图片
 */
class RemoveSelectionClickListener implements DialogInterface.OnClickListener {
    final PhotoItemLongClickListener owner;
    final int position;

    RemoveSelectionClickListener(PhotoItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position must still be a valid index when the button is pressed; otherwise remove
        // throws.
        SelectedImages.bitmaps.remove(position);
        SelectedImages.paths.remove(position);
        owner.activity.pictureAdapter.refresh(SelectedImages.bitmaps, SelectedImages.paths);
        if (SelectedImages.bitmaps.size() == 0) {
            owner.activity.pictureAdapter.clear();
        }
    }
}
