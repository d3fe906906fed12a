/*
 * Receives the bitmap that ShowWebImageLoader sends in a message's obj, closes the activity's
 * loading dialog when one exists, then shows the bitmap in the zoom view.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ShowWebImageHandler extends Handler {

    private final ShowWebImageActivity activity;

    ShowWebImageHandler(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.zoomImageView.setImageBitmap((Bitmap) msg.obj);// 显示加载出来的图片
    }

}
