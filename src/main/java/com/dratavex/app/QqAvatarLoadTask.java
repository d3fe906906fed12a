/*
 * Runs on a worker thread to load the QQ user's picture synchronously through the activity's
 * imageLoader, then posts the Bitmap to the given Handler.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.QQUserInfoEntity;

class QqAvatarLoadTask implements Runnable {
    final LogFastActivity activity;
    final Handler handler;
    final QQUserInfoEntity qqUserInfoEntity;

    QqAvatarLoadTask(LogFastActivity loginFastActivity, QQUserInfoEntity qqUserInfoEntity1, Handler handler1) {
        activity = loginFastActivity;
        qqUserInfoEntity = qqUserInfoEntity1;
        handler = handler1;
    }

    @Override
    public void run() {
        Message message = new Message();
        // The URL comes from getFigureurl_qq_2, so the stored entity must not be null.
        Bitmap bitmap = activity.imageLoader.loadImageSync(qqUserInfoEntity.getFigureurl_qq_2());
        // arg1 of 0 marks this result; AvatarLoadTask sends 1 instead.
        message.arg1 = 0;
        message.obj = bitmap;
        handler.sendMessage(message);
    }
}
