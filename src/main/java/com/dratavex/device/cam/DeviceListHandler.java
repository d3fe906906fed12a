/*
 * Handles responses to the device-list request, keyed by msg.what. For 0 it parses the JSON
 * payload into CameraInfo2 entries, updates database rows whose uid is already known and inserts
 * the rest, then posts the refresh task and attaches a fresh CameraAdapter. Codes 1 and 2 only
 * decode and log the payload; -1, -2 and -3 show error toasts, and other codes do nothing.
 */
package com.dratavex.device.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

class DeviceListHandler extends Handler {
    final CamMainActivity2 activity;
	DeviceListHandler(CamMainActivity2 activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		byte[] bytes;
		String results = "";
		switch (msg.what) {
		case 0:
			bytes = (byte[]) msg.obj;
			// Bytes are decoded with the platform default charset, then cut to where the JSON
			// starts before parsing.
			results = new String(bytes);
			results = JsonUtils2.trimToJsonStart(results);
			activity.logger.debug("HomeJsonData--->"+results);
			ArrayList<CameraInfo2> devices = 
					JsonUtils.parseCamDevInfojson(results);
			// A null or empty result returns early, so neither the refresh task nor the new
			// adapter runs.
			if (devices==null) {
				ToastUtils.showToast(activity, "没有新设备");
				return;
			}
			if (devices.size() > 0) {
				//原来设备id
				ArrayList<String> uids = activity.getCameraUids();
				for (int i = 0; i < devices.size(); i++) {
					CameraInfo2 deviceInfo = devices.get(i);
					DBOpenHelperTool dm = new DBOpenHelperTool(activity);
					//按照uid存储的进行更新信息
					if (uids!=null&&uids.contains(deviceInfo.uid)) {
						activity.logger.debug("contain uid="+deviceInfo.uid);
						dm.updateDeviceInfoByUid(deviceInfo.uid, deviceInfo.serverId, deviceInfo.nickname, 
								deviceInfo.devName, deviceInfo.devPwd, deviceInfo.viewAccount,
								deviceInfo.viewPassword, deviceInfo.notifyMode, deviceInfo.channel);
					}else {//未存储的需要添加
						activity.logger.debug("Cam.Uid="+deviceInfo.uid);
						// New devices get the current user id plus the literal arguments "", "",
						// "admin" and 3; the other values come from the parsed entry.
						dm.insertDevice(""+activity.appSettings.getUserId(), 
								deviceInfo.nickname, deviceInfo.uid, "", "", "admin",							
								deviceInfo.viewPassword, deviceInfo.serverId, 3, deviceInfo.channel);
					}					
				}
			}else {
				ToastUtils.showToast(activity, "没有新设备");
				return;
			}
			
			// Posting queues the refresh task on messageHandler instead of running it inside this
			// method.
			activity.messageHandler.post(activity.refreshTask);
			activity.cameraAdapter = activity.new CameraAdapter(activity);
			activity.cameraListView.setAdapter(activity.cameraAdapter);
			break;
		case 1:
			bytes = (byte[]) msg.obj;
			results = new String(bytes);
			JsonUtils2.trimToJsonStart(results);
			activity.logger.debug("HomeJsonData--->"+results);
			break;

		case 2:
			bytes = (byte[]) msg.obj;
			results = new String(bytes);
			results = JsonUtils2.trimToJsonStart(results);
			activity.logger.debug("HomeJsonData--->"+results);
			break;
		case -1:
			ToastUtils.showToast(activity, "网络不可用", Toast.LENGTH_SHORT);
			break;
		case -2:
			ToastUtils.showToast(activity, "获取数据失败", Toast.LENGTH_SHORT);
			break;
		case -3:
			ToastUtils.showToast(activity, "网络连接异常", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

}
