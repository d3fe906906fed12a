/*
 * Runs when a message with a QQ avatar Bitmap arrives and saves the image as a JPEG in the
 * external storage root. It then posts the QQ nickname, gender, openId and that file to the shared
 * QQ/WeChat login URL. The file is kept on activity.qqAvatarFile and the openId on activity.weiId,
 * so later login steps can reach them. Location parameters come from the registration values when
 * a registration estate name exists, otherwise from the current estate.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.QQUserInfoEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class QqLoginHandler extends Handler {

    /**
     * Left package-visible so the response handler built with this instance can reach the
     * activity.
     */
    final LogFastActivity activity;
    private final QQUserInfoEntity userInfoEntity;
    private final String openId;

    QqLoginHandler(LogFastActivity activity, QQUserInfoEntity logEntity, String openId ) {
        this.activity = activity;
        this.userInfoEntity = logEntity;
        this.openId = openId;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages with arg1 0 are handled; any other message is ignored.
        if (msg.arg1 == 0) {
            //图像
            Bitmap bitmap = (Bitmap) msg.obj;
            //压缩格式
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream stream = null;
            try {
                // 获得图片的手机存储路径
                //PhotoFile使用的是File type
                String FILE_NAME = DateUtils.currentTimeString() + ".jpg";
                // The name is the current time string plus ".jpg" in the external storage root, so
                // each login writes a new file.
                activity.qqAvatarFile = new File(Environment
                        .getExternalStorageDirectory() + "/" + FILE_NAME);
                stream = new FileOutputStream(activity.qqAvatarFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // JPEG at quality 100. If opening the stream failed, stream is null, and the
                // exception from compress is caught and printed while the upload continues.
                bitmap.compress(format, 100, stream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 传值给服务器的一些参数
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            params.put("nickname", userInfoEntity.getNickname());
            try {
                // comface is sent as a file part; if the file cannot be found, the parameter is
                // left out and the request still goes ahead.
                params.put("comface", activity.qqAvatarFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            params.put("sex", userInfoEntity.getGender());
            params.put("weiid", openId);
            params.put("weitype", "QQ"); //QQ标识

            // The openId is recorded on the activity before the request is sent.
            activity.weiId = openId;

            params.put("eid", "");
            params.put("pid", HttpRequestHelper.getDeviceId5(activity));
            params.put("phonetype", "android");
            try {
                params.put("version", "android" + android.os.Build.VERSION.RELEASE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //发给服务器的邻里名
            if (activity.userInfo.getRegEname() != null && !activity.userInfo.getRegEname().equals("")) {
                params.put("nc_name", activity.userInfo.getRegEname());
                params.put("nc_city", activity.userInfo.getRegCity());
                params.put("lng", activity.userInfo.getRegLng());
                params.put("lat", activity.userInfo.getRegLat());
            } else {
                params.put("nc_name", activity.userInfo.getEstateName());
                params.put("nc_city", activity.userInfo.getCity());
                params.put("lng", activity.userInfo.getEstateLongitude());
                params.put("lat", activity.userInfo.getEstateLatitude());
            }

            Logger2.debugLog("e Name:" + activity.userInfo.getEstateName());
            Logger2.debugLog("e city:" + activity.userInfo.getCity());

            activity.defaultLogger.info("QQ登录：" + params.toString());
            // This handler is passed in so the response callback can reach the activity through
            // it.
            HttpRequestHelper.postRequestWithParams(activity,
                    UrlData.QQ_WEIXIN_LOG, params, new QqLoginResponseHandler2(this));
        }
    }
}
