/*
 * Starts the camera for the complaint page after dismissing the source-choice dialog. It builds a
 * timestamped file under the activity's image directory and stores that file on the activity. The
 * camera writes the photo there, and the activity's result handling can then find it.
 */
package com.dratavex.app.store;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class TakePhotoClickListener implements View.OnClickListener {
    final NearStoreComplainActivity activity;
    final Dialog dialog;

    TakePhotoClickListener(NearStoreComplainActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The image directory is created only when external storage is mounted; otherwise the
        // camera target is still built under that path.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(NearStoreComplainActivity.imageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        // The timestamp includes milliseconds, so shots taken within the same second still get
        // distinct names.
        activity.cameraFileName = "home_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        activity. cameraFile = new File(NearStoreComplainActivity.imageDir, activity.cameraFileName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        // The result returns to the activity with request code 121, which its result handling has
        // to match.
        activity.startActivityForResult(intent, 121);
    }
}
