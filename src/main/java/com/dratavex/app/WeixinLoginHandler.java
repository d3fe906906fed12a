package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Main-thread step of the WeChat login. It writes the avatar bitmap to a JPEG file and posts it,
 * with the WeChat fields from params, to the same endpoint the QQ login uses.
 */
class WeixinLoginHandler extends Handler {
    final LogActivity activity;

    final Map params;

    WeixinLoginHandler(LogActivity activity, Map params) {
        super();
        this.activity = activity;
        this.params = params;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtils.log("微信获得的参数===", params.toString());
        // Only arg1 1 is handled. Other messages only log params.
        if (msg.arg1 == 1) {
            Bitmap bmp = (Bitmap) msg.obj;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream output = null;
            try {
                String name = LogActivity.createImageFileName();
                this.activity.cropFile = new File(Environment.getExternalStorageDirectory() + "/" + name);
                output = new FileOutputStream(this.activity.cropFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            // A null bitmap leaves the opened file empty, and the upload still goes ahead.
            if (bmp != null) {
                bmp.compress(format, 100, output);
            }
            String nickname = (String) params.get("nickname");
            // The concatenation turns a missing sex into "null" and a number into its text, so the
            // comparison below always works on a string.
            String sex = params.get("sex") + "";
            // The unionid, not the openid, is sent as weiid. The openid is sent separately.
            String weiId = (String) params.get("unionid");
            String openid = (String) params.get("openid");

            RequestParams param = HttpRequestHelper.getBaseParams(this.activity);
            param.put("nickname", nickname == null ? "" : nickname);
            try {
                param.put("comface", this.activity.cropFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Only "1" maps to 男. Any other value, including a missing one, is sent as 女.
            param.put("sex", "1".equals(sex) ? "男" : "女");
            param.put("weitype", "weixin");
            param.put("weiid", weiId == null ? "" : weiId);
            param.put("openid", openid == null ? "" : openid);
            // A null id is stored and sent as "".
            activity.weiId = weiId == null ? "" : weiId;
            param.put("eid", String.valueOf(this.activity.userSettings.getEstateId()));
            LogUtils.log("微信登录需要的EID====>", String.valueOf(this.activity.userSettings.getEstateId()));
            this.activity.logger.info("微信登录时eid：" + this.activity.userSettings.getEstateId());

            // When a registration estate name is present, it and its city and coordinates are sent
            // instead of the current estate's values.
            if (activity.userSettings.getRegEname() == null || activity.userSettings.getRegEname().equals("")) {
                param.put("nc_name", activity.userSettings.getEstateName());
                param.put("nc_city", activity.userSettings.getCity());
                param.put("lng", activity.userSettings.getEstateLongitude());
                param.put("lat", activity.userSettings.getEstateLatitude());
            } else {
                param.put("nc_name", activity.userSettings.getRegEname());
                param.put("nc_city", activity.userSettings.getRegCity());
                param.put("lng", activity.userSettings.getRegLng());
                param.put("lat", activity.userSettings.getRegLat());
            }
            this.activity.logger.info("微信登录：" + param.toString());
            LogUtils.log("微信登录上传的参数", "pref.getRegEname()" + activity.userSettings.getRegEname() + "\n" + "nickname=" + nickname + "\n"
                    + "comface=" + this.activity.cropFile + "\n" + "sex=" + ("1".equals(sex) ? "男" : "女") + "\n" + "weitype=" + "weixin"
                    + "\n" + "weiid=" + (weiId == null ? "" : weiId) + "\n" + "openid=" + (openid == null ? "" : openid)
                    + "\n" + "pid=" + this.activity.getDeviceId2() + "\n" + "phonetype=" + "android" + "\n" + "nc_name=" + this.activity.userSettings.getEstateName() + "\n" + "nc_city="
                    + this.activity.userSettings.getCity() + "\n" + "lng=" + this.activity.userSettings.getEstateLongitude() + "\n" + "lat=" + this.activity.userSettings.getEstateLatitude() + "\n");
            // weiId is passed to the next handler as it is, possibly null, although the request
            // sent "" in that case.
            HttpRequestHelper.postRequestWithParams(this.activity, UrlData.QQ_WEIXIN_LOG, param, new WeixinLoginHandler2(this, weiId, nickname, sex));
        }
    }
}
