package com.dratavex.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.dratavex.entity.UrlData;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Builds and posts the WeChat login request from the user-info map once the head image has loaded.
 */
class QQLoginHandler extends Handler {
	final Map userInfoMap;
	final ThirdPartyLoginManager outer;

	QQLoginHandler(ThirdPartyLoginManager manager, Map info) {
		outer = manager;
		userInfoMap = info;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// arg1 of 1 marks a loaded image. Any other message is ignored and no login request is
		// sent.
		if (msg.arg1 != 1)
			return;
		Bitmap mBitmap = (Bitmap) msg.obj;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream os = null;
		try {
			String tmpName = ThirdPartyLoginManager.createImageFileName();
			outer.cropFile = new File(Environment.getExternalStorageDirectory() + "/"
					+ tmpName);
			os = new FileOutputStream(outer.cropFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// A null bitmap leaves cropFile empty, but it is still attached as comface.
		if (mBitmap != null && os != null)
			mBitmap.compress(format, 100, os);

		// 获取用户信息，准备上传服务器
		String nick = (String) userInfoMap.get("nickname");
		// sex is cast to Integer. A missing value becomes the text "null" and takes the non-"1"
		// branch.
		String gender = ((Integer) userInfoMap.get("sex")) + "";
		String weiid = (String) userInfoMap.get("unionid");
		String openid = (String) userInfoMap.get("openid");
		RequestParams paramS = HttpRequestHelper.getUserParams(ThirdPartyLoginManager.activity);
		paramS.put("nickname", nick == null ? "" : nick);
		try {
			paramS.put("comface", outer.cropFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		paramS.put("sex", "1".equals(gender) ? "\ufffd\ufffd" : "\u016e"); // 性别
		paramS.put("weitype", "\u03a2\ufffd\ufffd");
		paramS.put("weiid", weiid == null ? "" : weiid); // 唯一标识
		paramS.put("openid", openid == null ? "" : openid);
		paramS.put("eid", "");
		paramS.put("pid", outer.getImei()); // 设备id
		paramS.put("phonetype", "android");// 手机类型
		outer.logger.info((Object) ("\u03a2\ufffd\u0175\ufffd\u00bc\u02b1eid\ufffd\ufffd" + outer.userInfo.getEstateId()));
		try {
			paramS.put("version", "android" + outer.getAppVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A stored registration place takes priority over the current estate for the name, city
		// and coordinates.
		if (outer.userInfo.getRegEname() != null
				&& !outer.userInfo.getRegEname().equals("")) {
			paramS.put("nc_name", outer.userInfo.getRegEname());
			paramS.put("nc_city", outer.userInfo.getRegCity());
			paramS.put("lng", outer.userInfo.getRegLng());
			paramS.put("lat", outer.userInfo.getRegLat());
		} else {
			paramS.put("nc_name", outer.userInfo.getEstateName());
			paramS.put("nc_city", outer.userInfo.getCity());

			paramS.put("lng", outer.userInfo.getEstateLongitude());
			paramS.put("lat", outer.userInfo.getEstateLatitude());
		}

		outer.logger.info((Object) ("\u03a2\ufffd\u0175\ufffd\u00bc\ufffd\ufffd" + paramS.toString()));

		HttpRequestHelper.postRequestWithParams(ThirdPartyLoginManager.activity,
				UrlData.QQ_WEIXIN_LOG, paramS, new WechatLoginHandler(
						QQLoginHandler.this));
	}

}
