/*
 * Logs the reply to the client-id link request under the calling activity's class name.
 */
package com.dratavex.app;

import android.app.Activity;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to linking the push client id with the member id. The reply is only logged.
 */
class SyncClientIdHandler extends AsyncHttpResponseHandler {

	final Activity activity;

	SyncClientIdHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		String tag = activity.getClass().getSimpleName();
		Log.i(tag, "关联clientId：" + content);
		try {
			JSONObject json = new JSONObject(content);
			// Only status "0" adds the success line; other statuses and unparsable replies leave
			// just the raw reply in the log.
			if ("0".equals(json.optString("status"))) {
				Log.i(tag, "clientId和Mid关联成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
