/*
 * Handles the camera choice of the photo source dialog. It closes the dialog, creates the photo
 * folder when external storage is mounted, and names a new timestamped JPEG on the activity. It
 * then starts the camera with request code 101, so the picture is written into that file.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class CameraCaptureClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;
    private final Dialog dialog;

    CameraCaptureClickListener(HousePublishActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The folder is created only when storage is mounted; otherwise the file path is still
        // built and handed to the camera.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(HousePublishActivity.PHOTO_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        // The pattern gives 17 digits, down to milliseconds, so two captures in the same second
        // still get different names.
        activity.photoName = "home_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        activity.cameraFile = new File(HousePublishActivity.PHOTO_DIR, activity.photoName);

		/* 从相机中取图片 */
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to the path in cameraFile rather than returning it in
        // the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        activity.startActivityForResult(intent, 101);
    }
}
