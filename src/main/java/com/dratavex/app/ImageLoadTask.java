/*
 * Loads an image synchronously with the activity's imageLoader on whatever thread runs this task,
 * and posts the Bitmap to the given handler as msg.obj. A null url is passed as an empty string.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageLoadTask implements Runnable {

    private final LogFastActivity activity;
    private final String url;
    private final Handler handler;

    ImageLoadTask(LogFastActivity activity, String url, Handler handler) {
        this.activity = activity;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bitmap bm = activity.imageLoader.loadImageSync(null == url ? ""
                : url);
        // WeixinLoginHandler3 acts only on arg1 == 1, so this tag is what lets it pick up the
        // avatar.
        msg.arg1 = 1;
        msg.obj = bm;
        handler.sendMessage(msg);
    }
}
