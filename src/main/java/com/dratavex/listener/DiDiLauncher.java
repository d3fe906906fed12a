/*
 * Opens the DiDi web page from a Context. It registers the app credentials with DiDiWebActivity,
 * then passes the current WGS coordinates, a channel tag and the stored user id as page
 * parameters.
 */
package com.dratavex.listener;

import android.content.Context;

import com.dratavex.utils.UserPreferences;
import com.sdu.didi.openapi.DiDiWebActivity;

import java.util.HashMap;

public class DiDiLauncher {
	
	/**
	 * 启动滴滴
	 */
	public static void launch(Context context) {
		UserPreferences app = UserPreferences.getInstance(context);
		// 初始化appid 和 secretKey
		DiDiWebActivity.registerApp("YOUR_DIDI_APP_ID",
				"YOUR_DIDI_SECRET_KEY");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("maptype", "wgs");
		params.put("fromlat", app.getCurrentLatitude());
		params.put("fromlng", app.getCurrentLongitude());
		params.put("channel", "giga");
		params.put("phone", app.getUserId());
		DiDiWebActivity.showDDPage(context, params);
	}
}
