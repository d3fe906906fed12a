/*
 * Maps the photo source sheet's buttons to BasePhotoActivity: the first button asks for the camera
 * permission, the second for the storage permission, and any other button does nothing.
 */
package com.dratavex.app.base;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.ActionSheetDialog;

class PhotoSourceListener implements DialogInterface.OnClickListener {

    final BasePhotoActivity activity;

    PhotoSourceListener(BasePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == ActionSheetDialog.BUTTON_FIRST) {
            activity.requestCameraPermission();
        } else if (which == ActionSheetDialog.BUTTON_SECOND) {
            activity.requestStoragePermission();
        }
    }
}
