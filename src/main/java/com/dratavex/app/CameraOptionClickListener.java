/*
 * Starts the system camera so that the photo is written to a new timestamped JPEG under
 * OnlineRepairsActivity.SAVE_DIR. Before the camera starts, the file name and the File are stored
 * on the activity in imageName and captureFile, and the launch uses request code 101.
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

class CameraOptionClickListener implements View.OnClickListener {
    final OnlineRepairsActivity activity;
    final Dialog dialog;

    CameraOptionClickListener(OnlineRepairsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String state = Environment.getExternalStorageState();
        //判断sd卡是否存在
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File destDir = new File(OnlineRepairsActivity.SAVE_DIR);
            if (!destDir.exists()) {
                //然后再创建目录
                destDir.mkdirs();
            }
        }
        //创建存放图片的文件
        activity.imageName = "img_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
        // The timestamp in imageName has 17 digits, from year through milliseconds, so each
        // capture gets its own file name.
        activity.captureFile = new File(OnlineRepairsActivity.SAVE_DIR, activity.imageName);
        //将file转换为Uri对象
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // EXTRA_OUTPUT tells the camera app to write the full image to this file URI.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.captureFile));
        // Request code 101 marks this capture when the result returns to the activity.
        activity.startActivityForResult(getImageByCamera, 101);
        dialog.dismiss();
    }
}
