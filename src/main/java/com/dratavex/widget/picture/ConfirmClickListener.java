/*
 * Confirm button handler for the photo preview. It copies the activity's remaining bitmaps, paths
 * and count into the static ImageSelection fields and deletes the files of photos removed in the
 * preview. It then broadcasts the picture action and closes the activity.
 */
package com.dratavex.widget.picture;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PhotoActivity activity;

    ConfirmClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageSelection.selectedBitmaps = activity.bitmaps;
        ImageSelection.selectedPaths = activity.paths;
        ImageSelection.selectedCount = activity.selectedCount;
        for (int i = 0; i < activity.deletedNames.size(); i++) {
            // Names were stored without their extension, so ".JPEG" is appended to rebuild each
            // file name.
            PictureFileUtils.deleteFile(activity.deletedNames.get(i) + ".JPEG");
        }

        Intent intent = new Intent();
        intent.setAction("com.dratavex.ui.picture");
        activity.sendBroadcast(intent);
        activity.finish();
    }

}
