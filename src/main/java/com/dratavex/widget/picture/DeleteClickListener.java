/*
 * Delete button handler for the photo preview. It removes the photo at activity.currentPosition
 * from the activity's parallel lists and refreshes the pager adapter. If the photo is the last
 * one, it instead clears the whole selection and closes the screen.
 */
package com.dratavex.widget.picture;

import android.content.Intent;
import android.view.View;

/**
 * 描述：点击删除照片执行的操作
 */

class DeleteClickListener implements View.OnClickListener {

    final PhotoActivity activity;

    DeleteClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Deleting the only remaining photo empties the shared ImageSelection and all picture
        // files, broadcasts the picture action and finishes instead of showing an empty pager.
        if (activity.photoItems.size() == 1) {
            ImageSelection.selectedBitmaps.clear();
            ImageSelection.selectedPaths.clear();
            ImageSelection.selectedCount = 0;
            PictureFileUtils.clearAll();

            Intent intent = new Intent();
            intent.setAction("com.dratavex.ui.picture");
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            // Takes the text between the last "/" and the last ".", so "/pics/123.JPEG" gives
            // "123", which ConfirmClickListener later deletes.
            String name = activity.paths.get(activity.currentPosition).substring(activity.paths.get(activity.currentPosition).lastIndexOf("/") + 1,
                    activity.paths.get(activity.currentPosition).lastIndexOf("."));
            // The same index is removed from bitmaps, paths and photoItems so the three lists stay
            // aligned.
            activity.bitmaps.remove(activity.currentPosition);
            activity.paths.remove(activity.currentPosition);
            activity.deletedNames.add(name);

            activity.selectedCount--;
            activity.container.removeAllViews();
            activity.photoItems.remove(activity.currentPosition);
            activity.adapter.setData(activity.photoItems);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
