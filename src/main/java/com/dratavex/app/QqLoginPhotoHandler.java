package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.QQUserInfoEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Main-thread step of the QQ login. It receives the downloaded avatar bitmap, writes it as a JPEG
 * to external storage, and posts it with the profile and estate fields to the QQ/WeChat login
 * endpoint.
 */
class QqLoginPhotoHandler extends Handler {
    final LogActivity activity;

    final QQUserInfoEntity entity;

    final String weiId;

    QqLoginPhotoHandler(LogActivity activity, QQUserInfoEntity entity, String weiId) {
        super();
        this.activity = activity;
        this.entity = entity;
        this.weiId = weiId;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // AvatarLoadRunnable sends arg1 0. Messages with any other arg1 are ignored.
        if (msg.arg1 == 0) {
            Bitmap bmp = (Bitmap) msg.obj;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream output = null;
            try {
                String name = LogActivity.createImageFileName();
                // The file is kept on the activity so that QqLoginResponseHandler can delete it in
                // onFinish.
                this.activity.avatarFile = new File(Environment.getExternalStorageDirectory() + "/" + name);
                output = new FileOutputStream(this.activity.avatarFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                // Quality 100 is the highest JPEG quality. If the file could not be opened, output
                // is null and the failure is only printed.
                bmp.compress(format, 100, output);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestParams params = HttpRequestHelper.getBaseParams(this.activity);
            params.put("nickname", this.entity.getNickname());
            try {
                params.put("comface", this.activity.avatarFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("sex", this.entity.getGender());
            params.put("weitype", "QQ");
            params.put("weiid", weiId);
            this.activity.weiId = weiId;
            params.put("eid", String.valueOf(this.activity.userSettings.getEstateId()));
            LogUtils.log("QQ登录需要的EID====>", String.valueOf(this.activity.userSettings.getEstateId()));
            // When a registration estate name is present, it and its city and coordinates are sent
            // instead of the current estate's values.
            if (activity.userSettings.getRegEname() == null || activity.userSettings.getRegEname().equals("")) {
                params.put("nc_name", activity.userSettings.getEstateName());
                params.put("nc_city", activity.userSettings.getCity());
                params.put("lng", activity.userSettings.getEstateLongitude());
                params.put("lat", activity.userSettings.getEstateLatitude());
            } else {
                params.put("nc_name", activity.userSettings.getRegEname());
                params.put("nc_city", activity.userSettings.getRegCity());
                params.put("lng", activity.userSettings.getRegLng());
                params.put("lat", activity.userSettings.getRegLat());
            }
            // This log line always prints the current estate fields, even when the registration
            // fields were sent instead.
            LogUtils.log("QQ登录上传的参数", "nickname=" + this.entity.getNickname() + "\ncomface=" + this.activity.avatarFile
                    + "\nsex=" + this.entity.getGender() + "\nweitype=QQ\nweiid=" + weiId + "\neid=" + this.activity.userSettings.getEstateId()
                    + "\nopenid=" + this.activity.userSettings.getEstateId() + "\npid=" + this.activity.getDeviceId2()
                    + "\nphonetype=android\nnc_name=" + this.activity.userSettings.getEstateName() + "\nnc_city="
                    + this.activity.userSettings.getCity() + "\nlng=" + this.activity.userSettings.getEstateLongitude()
                    + "\nlat=" + this.activity.userSettings.getEstateLatitude() + "\n");
            Logger2.debugLog("e Name:" + activity.userSettings.getEstateName());
            Logger2.debugLog("e city:" + activity.userSettings.getCity());
            this.activity.logger.info("QQ登录：" + params.toString());
            HttpRequestHelper.postRequestWithParams(this.activity, UrlData.QQ_WEIXIN_LOG, params, new QqLoginResponseHandler(this));
        }
    }
}
