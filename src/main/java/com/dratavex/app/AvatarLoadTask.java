/*
 * Runs on a worker thread to load an image synchronously through the activity's imageLoader, then
 * posts the Bitmap to the given Handler so the blocking load stays off the handler's thread.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class AvatarLoadTask implements Runnable {
    final LoginActivity activity;
    final Handler handler;
    final String imageUrl;

    AvatarLoadTask(LoginActivity activity, String imageUrl, Handler handler) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message = new Message();
        Bitmap bitmap = activity.imageLoader.loadImageSync(imageUrl == null ? "" : imageUrl);
        // arg1 is 1 here and 0 in QqAvatarLoadTask, which lets one handler tell the two results
        // apart.
        message.arg1 = 1;
        message.obj = bitmap;
        handler.sendMessage(message);
    }
}
