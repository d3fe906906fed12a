/*
 * Closes the chooser dialog, then starts the camera to save a photo into imageDirectory under a
 * time-stamped name, with request code 101. pictureFileName and cameraFile are kept on the
 * activity for use when the result returns.
 */
package com.dratavex.app.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照按钮点击事件
 */
class TakePhotoClickListener implements View.OnClickListener {
    final WuyeUnrepairedActivity activity;
    final Dialog dialog;

    TakePhotoClickListener(WuyeUnrepairedActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String state = Environment.getExternalStorageState();
        // The directory is created only while external storage is mounted, but the camera intent
        // is sent in either case.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(WuyeUnrepairedActivity.imageDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // The pattern yields 17 digits down to milliseconds, so names look like "home_" plus 17
        // digits plus ".jpg". Two taps within the same millisecond would produce the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date date = new Date(System.currentTimeMillis());
        activity.pictureFileName = "home_" + formatter.format(date) + ".jpg";
        activity.cameraFile = new File(WuyeUnrepairedActivity.imageDirectory, activity.pictureFileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        activity.startActivityForResult(intent, 101);
    }
}
