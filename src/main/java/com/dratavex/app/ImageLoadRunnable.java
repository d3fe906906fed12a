/*
 * Downloads up to four listing pictures, one after another, on a background thread and posts each
 * one to the handler. The picurl fields of publishEntity are checked in order 0 to 3. Each
 * non-empty value is appended to UrlData.SERVER_IMAGE_URL, loaded through the activity's
 * imageLoader, and sent as a Message whose arg1 names the slot. Empty fields are skipped, so slots
 * can arrive with gaps, but each sent slot keeps its own number.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.UrlData;

class ImageLoadRunnable implements Runnable {
    private final HouseInfoResponseHandler responseHandler;
    private final Handler handler;

    ImageLoadRunnable(HouseInfoResponseHandler responseHandler, Handler handler) {
        this.responseHandler = responseHandler;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 获取图片
        if (!responseHandler.activity.publishEntity.getPicurl0().equals("")) {
            // A blocking load, which is why run() must stay off the main thread.
            Bitmap bitmap = responseHandler.activity.imageLoader.loadImageSync(UrlData.SERVER_IMAGE_URL + responseHandler.activity.publishEntity.getPicurl0());
            Message msg = new Message();
            msg.arg1 = 0;
            msg.obj = bitmap;
            // The bitmap crosses threads only through the message; views and SelectedImages are
            // touched in the handler, not here.
            handler.sendMessage(msg);
        }

        // The same steps for slot 1; the slots load in sequence, so picture 3 waits for pictures 0
        // to 2.
        if (!responseHandler.activity.publishEntity.getPicurl1().equals("")) {
            Bitmap bitmap = responseHandler.activity.imageLoader.loadImageSync(UrlData.SERVER_IMAGE_URL + responseHandler.activity.publishEntity.getPicurl1());
            Message msg = new Message();
            msg.arg1 = 1;
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }

        if (!responseHandler.activity.publishEntity.getPicurl2().equals("")) {
            Bitmap bitmap = responseHandler.activity.imageLoader.loadImageSync(UrlData.SERVER_IMAGE_URL + responseHandler.activity.publishEntity.getPicurl2());
            Message msg = new Message();
            msg.arg1 = 2;
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }

        if (!responseHandler.activity.publishEntity.getPicurl3().equals("")) {
            Bitmap bitmap = responseHandler.activity.imageLoader.loadImageSync(UrlData.SERVER_IMAGE_URL + responseHandler.activity.publishEntity.getPicurl3());
            Message msg = new Message();
            msg.arg1 = 3;
            msg.obj = bitmap;
            handler.sendMessage(msg);
        }

    }
}
