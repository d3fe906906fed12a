package com.dratavex.device.yunchen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

/**
 * Action sheet handler: the first button starts the camera with request code 1, the second opens
 * the gallery with code 2; other buttons do nothing.
 */
class PhotoSourceClickListener implements DialogInterface.OnClickListener {
    final PersonalDataActivity activity;

    PhotoSourceClickListener(PersonalDataActivity paramPersonalDataActivity) {
        this.activity = paramPersonalDataActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == ActionSheetDialog.BUTTON_FIRST) {
            this.activity.cameraPhotoFile = new File(Environment.getExternalStorageDirectory(), this.activity.tempFileName);
            // Deleting any earlier file keeps a stale photo from being read if the camera writes
            // nothing.
            if (this.activity.cameraPhotoFile.exists())
                this.activity.cameraPhotoFile.delete();
            Intent localIntent1 = new Intent("android.media.action.IMAGE_CAPTURE");
            localIntent1.putExtra("output", Uri.fromFile(this.activity.cameraPhotoFile));
            this.activity.startActivityForResult(localIntent1, 1);
        } else if (paramInt == ActionSheetDialog.BUTTON_SECOND) {
            Intent localIntent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.activity.startActivityForResult(localIntent2, 2);
        }
    }
}
