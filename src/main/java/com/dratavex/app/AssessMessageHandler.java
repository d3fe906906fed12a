/*
 * Turns request outcome codes for the assessment screen into user feedback: negative what values
 * map to network or data error toasts, and 0 carries the raw response bytes, which are parsed as a
 * MsgEntity whose status decides between finishing and staying.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 处理请求结果
 */
class AssessMessageHandler extends Handler {
	final MainEstateAssessActivity activity;

	AssessMessageHandler(MainEstateAssessActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// 关闭加载效果，显示界面
		
		if (null != activity.progressDialog) {
			activity.progressDialog.dismiss();
		}
		// The progress dialog is dismissed before the switch, so it closes for error codes as well
		// as for a result.
		switch (msg.what) {
		case -1:
			/* 网络不可用 */
			ToastUtils.showToast(activity, R.string.network_is_disabled);
			break;
		case -2:
			/* 获取数据失败 */
			ToastUtils.showToast(activity, R.string.getdata_exception);
			break;

		case -3:
			/* 网络繁忙 */

			ToastUtils.showToast(activity, R.string.network_is_busy);
			break;
		case 0:
			byte[] data = (byte[]) msg.obj;
			String json = new String(data);
			// Text before the JSON start is cut off before parsing; status "0" finishes the
			// screen, while other statuses keep it open, and both toast the server message.
			json = JsonUtils2.trimToJsonStart(json);
			Logger2.debugLog("MainEstateAssessData---->"+json);
			Gson gson = new Gson();
			JsonParser parser = new JsonParser();
			JsonObject jsonObject = (JsonObject) parser.parse(json);
			MsgEntity entity = gson.fromJson(jsonObject, MsgEntity.class);
			if (entity.getStatus().equals("0")) {// 成功
				ToastUtils.showToast(activity, entity.getMsg());
				activity.finish();
			} else {
				ToastUtils.showToast(activity, entity.getMsg());
			}

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
