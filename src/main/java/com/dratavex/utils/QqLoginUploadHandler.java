/*
 * Runs on its Handler's thread and acts only on messages whose arg1 is 0, the tag QqAvatarLoadTask
 * sets. It writes the received bitmap as a JPEG at quality 100 to a new file under external
 * storage and records that file in loginHelper.imageFile, so QqLoginResponseHandler.onFinish can
 * delete it. It then builds the login parameters from the QQ profile, openId, device data and
 * estate data and posts them to UrlData.QQ_WEIXIN_LOG with a QqLoginResponseHandler that reads
 * loginHelper back through this object.
 */
package com.dratavex.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.QQUserInfoEntity;
import com.dratavex.entity.UrlData;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 从QQ服务器中下载完图片之后进行上传。
 */
class QqLoginUploadHandler extends Handler {

    final ThirdPartyLoginManager loginHelper;
    final QQUserInfoEntity userInfo;
    final String openId;

    QqLoginUploadHandler(ThirdPartyLoginManager loginHelper, QQUserInfoEntity userInfo, String openId) {
        this.loginHelper = loginHelper;
        this.userInfo    = userInfo;
        this.openId      = openId;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 0) {
            Bitmap bmp = (Bitmap) msg.obj;
            File imgFile;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream fos = null;
            try {
                String fileName = ThirdPartyLoginManager.createImageFileName();
                imgFile   = new File(Environment.getExternalStorageDirectory()
                        + "/" + fileName);// android.os.Environment.getExternalStorageDirectory()得到的是绝对路径
                // Stored before the stream opens so the upload and the later cleanup refer to the
                // same path.
                loginHelper.imageFile = imgFile;
                fos = new FileOutputStream(imgFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                bmp.compress(format, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            }

            RequestParams params = HttpRequestHelper.getUserParams(ThirdPartyLoginManager.activity);
            params.put("nickname", userInfo.getNickname());
            try {
                // RequestParams attaches the file as an upload part; if the file does not exist it
                // throws FileNotFoundException and the request goes out without comface.
                params.put("comface", loginHelper.imageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("sex", userInfo.getGender());
            params.put("weitype", "QQ");
            params.put("weiid", openId);
            // eid is always sent empty; the estate is described by the nc_ fields and coordinates
            // below.
            params.put("eid", "");
            params.put("pid", loginHelper.getImei());
            params.put("phonetype", "android");
            try {
                params.put("version", "android" + loginHelper.getAppVersionName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A registration estate name that is null or empty sends the stored estate name, city
            // and coordinates; any other value sends the reg-prefixed name, city, longitude and
            // latitude instead.
            if (loginHelper.userInfo.getRegEname() == null
                    || loginHelper.userInfo.getRegEname().equals("")) {
                params.put("nc_name", loginHelper.userInfo.getEstateName());
                params.put("nc_city", loginHelper.userInfo.getCity());
                params.put("lng", loginHelper.userInfo.getEstateLongitude());
                params.put("lat", loginHelper.userInfo.getEstateLatitude());
            } else {
                params.put("nc_name", loginHelper.userInfo.getRegEname());
                params.put("nc_city", loginHelper.userInfo.getRegCity());
                params.put("lng", loginHelper.userInfo.getRegLng());
                params.put("lat", loginHelper.userInfo.getRegLat());
            }

            DebugLog.debugLog("e Name:" + loginHelper.userInfo.getEstateName());
            DebugLog.debugLog("e city:" + loginHelper.userInfo.getCity());

            loginHelper.logger.info("QQ\ufffd\ufffd\u00bc\ufffd\ufffd" + params.toString());

            HttpRequestHelper.postRequestWithParams(ThirdPartyLoginManager.activity, UrlData.QQ_WEIXIN_LOG, params, new QqLoginResponseHandler(this));
        }
    }

}
