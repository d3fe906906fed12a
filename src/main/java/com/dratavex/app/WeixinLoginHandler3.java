/*
 * Runs when a message with arg1 1 brings the WeChat avatar Bitmap, which ImageLoadTask sends. It
 * writes the image to a JPEG file in the external storage root and reads nickname, sex, unionid
 * and openid from the WeChat user map. It then posts them with device and location data to the
 * shared QQ/WeChat login URL. The file is kept on activity.weixinAvatarFile so WeixinLogCallback
 * can delete it when the request ends, and the unionid is kept on activity.weiId.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

class WeixinLoginHandler3 extends Handler {

    final LogFastActivity activity;
    /**
     * Raw Map read by the keys "nickname", "sex", "unionid" and "openid", with casts to String or
     * Integer.
     */
    private final Map userInfo;

    WeixinLoginHandler3(LogFastActivity activity, Map userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages with arg1 1 are handled; any other message is ignored.
        if (msg.arg1 == 1) {
            // 图像
            Bitmap bitmap = (Bitmap) msg.obj;
            // 压缩格式
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            FileOutputStream stream = null;
            try {
                // PhotoFile使用的是File type
                String fileName = DateUtils.currentTimeString() + ".jpg";
                activity.weixinAvatarFile = new File(Environment
                        .getExternalStorageDirectory()
                        + "/" + fileName);
                stream = new FileOutputStream(activity.weixinAvatarFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // When the bitmap or stream is null, nothing is written, but the (possibly empty) file
            // is still sent as comface below.
            if (bitmap != null && stream != null) {
                bitmap.compress(format, 100, stream);
            }
            // 传值给服务器的一些参数，
            String nickName = (String) userInfo.get("nickname");

            // The sex value is cast to Integer, and a missing value becomes the string "null". For
            // example 1 gives "1" and so "男", while 2 or a missing value gives "女".
            String sex = (Integer) userInfo.get("sex") + "";  //性别  int型

            String weiId = (String) userInfo.get("unionid");    //授权唯一标识
            String openId = (String) userInfo.get("openid");

            RequestParams params = HttpRequestHelper.getUserParams(activity);

            if (null == nickName) {
                params.put("nickname", "");
            } else {
                params.put("nickname", nickName);
            }

            try {
                params.put("comface", activity.weixinAvatarFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //1为男性，其余为女性
            if ("1".equals(sex)) {
                params.put("sex", "男");
            } else {
                params.put("sex", "女");
            }

            params.put("weitype", "微信"); //微信
            //weiid
            if (null == weiId) {
                params.put("weiid", "");
            } else {
                params.put("weiid", weiId);
            }
            // activity.weiId holds the unionid, or an empty string when it is missing, matching
            // what was sent.
            activity.weiId = null == weiId ? "" : weiId;
            //openid
            if (null == openId) {
                params.put("openid", "");
            } else {
                params.put("openid", openId);
            }

            params.put("eid", "");
            params.put("pid", HttpRequestHelper.getDeviceId5(activity));
            params.put("phonetype", "android");
            activity.defaultLogger.info("微信登录时eid：" + activity.userInfo.getEstateId());
            try {
                params.put("version", "android" + android.os.Build.VERSION.RELEASE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Registration data wins only when regEname is non-null and non-empty; otherwise the
            // current estate's name, city and coordinates are sent.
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
            activity.defaultLogger.info("微信登录：" + params.toString());
            // This handler is passed to WeixinLogCallback, which reaches the activity through its
            // activity field.
            HttpRequestHelper.postRequestWithParams(activity,
                    UrlData.QQ_WEIXIN_LOG, params, new WeixinLogCallback(this));
        }
    }
}
