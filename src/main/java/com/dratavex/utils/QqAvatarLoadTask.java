/*
 * Loads the QQ user's figureurl_qq_2 image synchronously on a worker thread and posts the bitmap
 * to a Handler with arg1 set to 0, the value QqLoginUploadHandler checks before it writes and
 * uploads the image.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.QQUserInfoEntity;

/**
 * 从QQ中下载用户头像。
 * 在子线程中进行。
 */
class QqAvatarLoadTask implements Runnable {

    final ThirdPartyLoginManager loginHelper;
    final QQUserInfoEntity userInfo;
    final Handler handler;

    QqAvatarLoadTask(ThirdPartyLoginManager loginHelper, QQUserInfoEntity userInfo, Handler handler) {
        this.loginHelper = loginHelper;
        this.userInfo    = userInfo;
        this.handler     = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bitmap bmp;

        bmp = loginHelper.imageLoader.loadImageSync(userInfo.getFigureurl_qq_2());

        msg.arg1 = 0;// 0为QQ登录，1为微信登录
        msg.obj = bmp;
        handler.sendMessage(msg);

    }
}
