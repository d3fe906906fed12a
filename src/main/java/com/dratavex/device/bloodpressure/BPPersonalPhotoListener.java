/*
 * Starts the photo source chosen in the action sheet for a BPPersonalDataActivity. The camera
 * option launches image capture into a file in external storage, and the gallery option launches
 * an image picker. Results come back to the activity under REQUEST_CAMERA or REQUEST_GALLERY; any
 * other option does nothing.
 */
package com.dratavex.device.bloodpressure;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.widget.dialog.ActionSheetDialog;

import java.io.File;

class BPPersonalPhotoListener implements DialogInterface.OnClickListener {
    final BPPersonalDataActivity activity;

    BPPersonalPhotoListener(BPPersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == ActionSheetDialog.CAMERA_OPTION) {
            // Kept in activity.cameraFile, the same file the capture intent is told to write; an
            // existing file of that name is deleted first so the capture starts from an empty
            // path.
            activity.cameraFile = new File(Environment.getExternalStorageDirectory(), activity.tempFileName);
            if (activity.cameraFile.exists()) {
                activity.cameraFile.delete();
            }
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
            activity.startActivityForResult(cameraIntent, BPPersonalDataActivity.REQUEST_CAMERA);
        } else if (which == ActionSheetDialog.GALLERY_OPTION) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(galleryIntent, BPPersonalDataActivity.REQUEST_GALLERY);
        }

    }

}
