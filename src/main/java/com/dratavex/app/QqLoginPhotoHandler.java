/*
 * Receives the avatar bitmap posted by AvatarLoadRunnable, saves it as a JPEG in external storage
 * and posts a QQ login to UrlData.QQ_WEIXIN_LOG with the QQ profile fields, weiId and estate
 * details. The saved file is kept in activity.qqHeadFile so it can be uploaded as comface and
 * later deleted by QqLoginResponseHandler when the request finishes. That response handler reads
 * the activity, the QQ entity and weiId back through this object.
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
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class QqLoginPhotoHandler extends Handler {
    final LoginActivity activity;

    final QQUserInfoEntity entity;

    final String weiId;

    QqLoginPhotoHandler(LoginActivity activity, QQUserInfoEntity entity, String weiId) {
        super();
        this.activity = activity;
        this.entity = entity;
        this.weiId = weiId;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only arg1 0, the value AvatarLoadRunnable sets, is treated as a loaded bitmap; other
        // messages are ignored.
        if (msg.arg1 == 0) {
            Bitmap bmp = (Bitmap) msg.obj;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream output = null;
            try {
                // The file is named from DateUtils.currentTimeString at the external storage root;
                // if opening it fails, output stays null and the error is only printed.
                String name = DateUtils.currentTimeString() + ".jpg";
                this.activity.qqHeadFile = new File(Environment.getExternalStorageDirectory() + "/" + name);
                output = new FileOutputStream(this.activity.qqHeadFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                // Quality 100 is the highest JPEG setting; any exception from compress, including
                // one caused by a null bitmap or stream, is printed and the upload still goes
                // ahead.
                bmp.compress(format, 100, output);
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestParams params = HttpRequestHelper.getBaseParams(this.activity);
            params.put("nickname", this.entity.getNickname());
            try {
                // RequestParams.put with a File throws FileNotFoundException when the file does
                // not exist; the request is then sent without comface.
                params.put("comface", this.activity.qqHeadFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("sex", this.entity.getGender());
            params.put("weitype", "QQ");
            params.put("weiid", weiId);
            this.activity.weiId = weiId;
            params.put("eid", String.valueOf(this.activity.userInfo.getEstateId()));
            LogUtils.log("QQ登录需要的EID====>", String.valueOf(this.activity.userInfo.getEstateId()));
            // When getRegEname is null or empty the current estate's name, city and coordinates
            // are sent; otherwise the reg values are used for all four fields together.
            if (activity.userInfo.getRegEname() == null || activity.userInfo.getRegEname().equals("")) {
                params.put("nc_name", activity.userInfo.getEstateName());
                params.put("nc_city", activity.userInfo.getCity());
                params.put("lng", activity.userInfo.getEstateLongitude());
                params.put("lat", activity.userInfo.getEstateLatitude());
            } else {
                params.put("nc_name", activity.userInfo.getRegEname());
                params.put("nc_city", activity.userInfo.getRegCity());
                params.put("lng", activity.userInfo.getRegLng());
                params.put("lat", activity.userInfo.getRegLat());
            }
            LogUtils.log("QQ登录上传的参数", "nickname=" + this.entity.getNickname() + "\ncomface=" + this.activity.qqHeadFile
                    + "\nsex=" + this.entity.getGender() + "\nweitype=QQ\nweiid=" + weiId + "\neid=" + this.activity.userInfo.getEstateId()
                    + "\nopenid=" + this.activity.userInfo.getEstateId() + "\npid=" + HttpRequestHelper.getDeviceId5(this.activity)
                    + "\nphonetype=android\nnc_name=" + this.activity.userInfo.getEstateName() + "\nnc_city="
                    + this.activity.userInfo.getCity() + "\nlng=" + this.activity.userInfo.getEstateLongitude()
                    + "\nlat=" + this.activity.userInfo.getEstateLatitude() + "\n");
            Logger2.debugLog("e Name:" + activity.userInfo.getEstateName());
            Logger2.debugLog("e city:" + activity.userInfo.getCity());
            this.activity.defaultLogger.info("QQ登录：" + params.toString());
            // The response goes to QqLoginResponseHandler, which is given this handler so it can
            // reach the activity, the QQ entity and weiId.
            HttpRequestHelper.postRequestWithParams(this.activity, UrlData.QQ_WEIXIN_LOG, params, new QqLoginResponseHandler(this));
        }
    }
}
