/*
 * Loads the bitmap for the activity's imageUrl on whichever thread runs it, then sends it as the
 * obj of a message to the activity's webImageHandler, which displays it.
 */
package com.dratavex.app;

import android.os.Message;

import com.dratavex.utils.ImageLoader2;

class ShowWebImageLoader implements Runnable {

    private final ShowWebImageActivity activity;

    ShowWebImageLoader(ShowWebImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = ImageLoader2.getInstance().loadBitmap(activity.imageUrl);// 加载图片
        activity.webImageHandler.sendMessage(msg);
    }

}
