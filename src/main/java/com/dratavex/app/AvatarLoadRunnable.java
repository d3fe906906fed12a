/*
 * Loads the image at the entity's figureurl_qq_2 through the activity's imageLoader inside run,
 * then posts it to the handler as obj with arg1 set to 0, the value QqLoginPhotoHandler checks
 * before saving it.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.QQUserInfoEntity;

class AvatarLoadRunnable implements Runnable {
    final LoginActivity activity;
    final QQUserInfoEntity entity;
    final Handler handler;

    AvatarLoadRunnable(LoginActivity activity, QQUserInfoEntity entity, Handler handler) {
        super();
        this.activity = activity;
        this.entity = entity;
        this.handler = handler;
    }

    public void run() {
        Message msg = new Message();
        Bitmap bmp = this.activity.imageLoader.loadImageSync(this.entity.getFigureurl_qq_2());
        msg.arg1 = 0;
        msg.obj = bmp;
        this.handler.sendMessage(msg);
    }
}
