/*
 * Downloads an avatar image synchronously on a worker thread and hands the bitmap to a Handler in
 * a Message whose arg1 is 1, so a shared receiver can tell it apart from the QQ task, which sends
 * 0.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 微信登录的时候下载用户头像。
 * 在子线程中进行。
 */
class AvatarLoadTask implements Runnable {

    final ThirdPartyLoginManager loginHelper;
    final String url;
    final Handler handler;

    AvatarLoadTask(ThirdPartyLoginManager loginHelper, String url, Handler handler) {
        this.loginHelper = loginHelper;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bitmap bmp;

        String imgUrl = url;
        if (imgUrl == null) imgUrl = "";
        bmp = loginHelper.imageLoader.loadImageSync(imgUrl);

        msg.arg1 = 1;// 0为QQ登录，1为微信登录
        msg.obj = bmp;
        handler.sendMessage(msg);
    }
}
