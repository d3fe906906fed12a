/*
 * Receives a loaded WeChat avatar bitmap, saves it as a JPEG in external storage and posts a
 * WeChat login to UrlData.QQ_WEIXIN_LOG. The request carries the profile values from params, the
 * current or registration estate, and the saved file as comface. The file is recorded in
 * activity.weixinHeadFile, and the response goes to WeixinLoginHandler2 together with this
 * handler, the unionid, the nickname and the sex string.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

class WeixinLoginHandler extends Handler {
    final LoginActivity activity;

    /**
     * Raw WeChat profile map; only the nickname, sex, unionid and openid keys are read, and null
     * values are replaced by empty strings in the request.
     */
    final Map params;

    WeixinLoginHandler(LoginActivity activity, Map params) {
        super();
        this.activity = activity;
        this.params = params;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtils.log("微信获得的参数===", params.toString());
        // Only arg1 1 is treated as a bitmap message; unlike the QQ handler, arg1 0 is ignored
        // here.
        if (msg.arg1 == 1) {
            Bitmap bmp = (Bitmap) msg.obj;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream output = null;
            try {
                String name = DateUtils.currentTimeString() + ".jpg";
                this.activity.weixinHeadFile = new File(Environment.getExternalStorageDirectory() + "/" + name);
                output = new FileOutputStream(this.activity.weixinHeadFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Compression is skipped when the bitmap is missing or the file could not be opened,
            // but the request below is still built and sent.
            if (bmp != null && output != null) {
                bmp.compress(format, 100, output);
            }
            String nickname = (String) params.get("nickname");
            // Concatenating with an empty string turns any value into text, so a missing sex
            // becomes "null" rather than failing on a cast.
            String sex = params.get("sex") + "";
            // The unionid, not the openid, is sent as weiid and kept on the activity; the openid
            // goes in its own field.
            String weiId = (String) params.get("unionid");
            String openid = (String) params.get("openid");

            RequestParams param = HttpRequestHelper.getBaseParams(this.activity);
            param.put("nickname", nickname == null ? "" : nickname);
            try {
                // If the head file was never written, put throws FileNotFoundException and the
                // request goes out without comface.
                param.put("comface", this.activity.weixinHeadFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Only the string "1" maps to 男; "2", "null" or any other value maps to 女.
            param.put("sex", "1".equals(sex) ? "男" : "女");
            param.put("weitype", "weixin");
            param.put("weiid", weiId == null ? "" : weiId);
            param.put("openid", openid == null ? "" : openid);
            activity.weiId = weiId == null ? "" : weiId;
            param.put("eid", String.valueOf(this.activity.userInfo.getEstateId()));
            LogUtils.log("微信登录需要的EID====>", String.valueOf(this.activity.userInfo.getEstateId()));
            this.activity.defaultLogger.info("微信登录时eid：" + this.activity.userInfo.getEstateId());

            // The registration estate is used whenever its name is non-empty, and all four of
            // name, city, lng and lat then come from it, so the two sources are never mixed.
            if (activity.userInfo.getRegEname() == null || activity.userInfo.getRegEname().equals("")) {
                param.put("nc_name", activity.userInfo.getEstateName());
                param.put("nc_city", activity.userInfo.getCity());
                param.put("lng", activity.userInfo.getEstateLongitude());
                param.put("lat", activity.userInfo.getEstateLatitude());
            } else {
                param.put("nc_name", activity.userInfo.getRegEname());
                param.put("nc_city", activity.userInfo.getRegCity());
                param.put("lng", activity.userInfo.getRegLng());
                param.put("lat", activity.userInfo.getRegLat());
            }
            this.activity.defaultLogger.info("微信登录：" + param.toString());
            LogUtils.log("微信登录上传的参数", "pref.getRegEname()" + activity.userInfo.getRegEname() + "\n" + "nickname=" + nickname + "\n"
                    + "comface=" + this.activity.weixinHeadFile + "\n" + "sex=" + ("1".equals(sex) ? "男" : "女") + "\n" + "weitype=" + "weixin"
                    + "\n" + "weiid=" + (weiId == null ? "" : weiId) + "\n" + "openid=" + (openid == null ? "" : openid)
                    + "\n" + "pid=" + HttpRequestHelper.getDeviceId5(this.activity) + "\n" + "phonetype=" + "android" + "\n" + "nc_name=" + this.activity.userInfo.getEstateName() + "\n" + "nc_city="
                    + this.activity.userInfo.getCity() + "\n" + "lng=" + this.activity.userInfo.getEstateLongitude() + "\n" + "lat=" + this.activity.userInfo.getEstateLatitude() + "\n");
            // WeixinLoginHandler2 gets the raw weiId and sex string, so it can receive null where
            // the request itself sent an empty weiid.
            HttpRequestHelper.postRequestWithParams(this.activity, UrlData.QQ_WEIXIN_LOG, param, new WeixinLoginHandler2(this, weiId, nickname, sex));
        }
    }
}
