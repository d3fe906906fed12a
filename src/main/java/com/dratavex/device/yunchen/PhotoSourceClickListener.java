/*
 * Handles the photo source sheet on the personal data screen. The first button starts the camera
 * writing into a file on external storage; the second opens the gallery picker. Each result comes
 * back under its own request code.
 */
package com.dratavex.device.yunchen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    final PersonalDataActivity activity;

    PhotoSourceClickListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == ActionSheetDialog.BUTTON_FIRST) {
            // Any old file with the same name is deleted first, so whatever is at this path
            // afterwards was written by this capture.
            this.activity.cameraPhotoFile = new File(Environment.getExternalStorageDirectory(), this.activity.tempFileName);
            if (this.activity.cameraPhotoFile.exists())
                this.activity.cameraPhotoFile.delete();
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full image to
            // this file URI.
            captureIntent.putExtra("output", Uri.fromFile(this.activity.cameraPhotoFile));
            this.activity.startActivityForResult(captureIntent, PersonalDataActivity.REQUEST_TAKE_PHOTO);
        } else if (which == ActionSheetDialog.BUTTON_SECOND) {
            Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.activity.startActivityForResult(pickIntent, PersonalDataActivity.REQUEST_PICK_PHOTO);
        }
    }
}
