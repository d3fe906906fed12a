/*
 * Receives a message carrying a downloaded avatar bitmap, as set up by onWeChatUserInfo. Any arg1
 * other than 1 is ignored. It writes the bitmap to a timestamped JPEG that it keeps in the
 * manager's cropFile. It then builds the login request from the user-info map, device data and
 * stored location, and posts it with a WechatLoginHandler for the response.
 */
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

class QQLoginHandler extends Handler {
	final Map userInfoMap;
	final ThirdPartyLoginManager manager;

	QQLoginHandler(ThirdPartyLoginManager manager, Map info) {
		this.manager = manager;
		userInfoMap = info;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.arg1 != 1)
			return;
		Bitmap mBitmap = (Bitmap) msg.obj;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		FileOutputStream os = null;
		try {
			String tmpName = ThirdPartyLoginManager.createImageFileName();
			manager.cropFile = new File(Environment.getExternalStorageDirectory() + "/"
					+ tmpName);
			os = new FileOutputStream(manager.cropFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Compression runs only with both a bitmap and an open stream. The request still names
		// cropFile, and if that file is missing RequestParams throws and the image field is left
		// out.
		if (mBitmap != null && os != null)
			mBitmap.compress(format, 100, os);

		// 获取用户信息，准备上传服务器
		String nick = (String) userInfoMap.get("nickname");
		// The value is cast to Integer, so a map storing sex as another type throws
		// ClassCastException. A missing value becomes "null", which falls to the second option
		// below.
		String gender = ((Integer) userInfoMap.get("sex")) + "";
		String weiid = (String) userInfoMap.get("unionid");
		String openid = (String) userInfoMap.get("openid");
		RequestParams params = HttpRequestHelper.getUserParams(ThirdPartyLoginManager.activity);
		params.put("nickname", nick == null ? "" : nick);
		try {
			params.put("comface", manager.cropFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		params.put("sex", "1".equals(gender) ? "\ufffd\ufffd" : "\u016e"); // 性别
		params.put("weitype", "\u03a2\ufffd\ufffd");
		params.put("weiid", weiid == null ? "" : weiid); // 唯一标识
		params.put("openid", openid == null ? "" : openid);
		params.put("eid", "");
		params.put("pid", manager.getImei()); // 设备id
		params.put("phonetype", "android");// 手机类型
		manager.logger.info("\u03a2\ufffd\u0175\ufffd\u00bc\u02b1eid\ufffd\ufffd" + manager.userInfo.getEstateId());
		try {
			params.put("version", "android" + manager.getAppVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A non-empty registration estate name takes priority, and its name, city and coordinates
		// are sent; otherwise the current estate's values are sent.
		if (manager.userInfo.getRegEname() != null
				&& !manager.userInfo.getRegEname().equals("")) {
			params.put("nc_name", manager.userInfo.getRegEname());
			params.put("nc_city", manager.userInfo.getRegCity());
			params.put("lng", manager.userInfo.getRegLng());
			params.put("lat", manager.userInfo.getRegLat());
		} else {
			params.put("nc_name", manager.userInfo.getEstateName());
			params.put("nc_city", manager.userInfo.getCity());

			params.put("lng", manager.userInfo.getEstateLongitude());
			params.put("lat", manager.userInfo.getEstateLatitude());
		}

		manager.logger.info("\u03a2\ufffd\u0175\ufffd\u00bc\ufffd\ufffd" + params.toString());

		HttpRequestHelper.postRequestWithParams(ThirdPartyLoginManager.activity,
				UrlData.QQ_WEIXIN_LOG, params, new WechatLoginHandler(
						QQLoginHandler.this));
	}

}
