/*
 * Reacts on the camera activity's behalf to results of a device-list request, keyed by msg.what.
 * Negative codes show error toasts, and codes 1 and 2 only log the payload. Code 0 decodes the
 * bytes, trims them to where the JSON starts and parses camera entries. For each entry it updates
 * the stored device when the activity already knows its uid, or inserts a new one otherwise. It
 * then posts the activity's refresh task and rebuilds the list adapter.
 */
package com.dratavex.device.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtil;

import java.util.ArrayList;

class CameraListHandler extends Handler {
	final PushundaCameraActivity cameraActivity;

	CameraListHandler(PushundaCameraActivity cameraActivity) {
		this.cameraActivity = cameraActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -3:
			ToastUtil.showToast(cameraActivity, "网络连接异常", Toast.LENGTH_SHORT);
			break;
		case -2:
			ToastUtil.showToast(cameraActivity, "获取数据失败", Toast.LENGTH_SHORT);
			break;
		case -1:
			ToastUtil.showToast(cameraActivity, "网络不可用", Toast.LENGTH_SHORT);
			break;
		case 1:
			byte[] data1 = (byte[]) msg.obj;
			String str1 = new String(data1);
			JsonUtils2.trimToJsonStart(str1);

			cameraActivity.logger.debug("HomeJsonData--->" + str1);
			break;
		case 2:
			byte[] data2 = (byte[]) msg.obj;
			String str2 = new String(data2);
			String HomeJsonData3 = JsonUtils2.trimToJsonStart(str2);
			cameraActivity.logger.debug("HomeJsonData--->" + HomeJsonData3);
			break;
		case 0:
			byte[] data = (byte[]) msg.obj;
			// new String(byte[]) decodes the payload with the platform default charset.
			String str = new String(data);
			String HomeJsonData = JsonUtils2.trimToJsonStart(str);

			cameraActivity.logger.debug("HomeJsonData--->" + HomeJsonData);
			ArrayList<CameraInfo2> camList = JsonUtils.parseCamDevInfojson(HomeJsonData);
			// A null parse result and an empty list both end in the same no-new-devices toast.
			if (camList != null) {
				if (camList.size() > 0) {
					// The known uids are fetched once, before the loop, and are not updated while
					// it runs.
					ArrayList<String> camUids = cameraActivity.getDeviceUids();

					for (int i = 0; i < camList.size(); i++) {
						CameraInfo2 device = camList.get(i);
						// A fresh DBOpenHelperTool is built for every entry.
						DBOpenHelperTool deviceDao = new DBOpenHelperTool(cameraActivity);
						// A null uid list sends every entry down the insert branch.
						if ((camUids != null) && (camUids.contains(device.uid))) {
							cameraActivity.logger.debug("contain uid=" + device.uid);

							deviceDao.updateDeviceInfoByUid(device.uid, device.serverId, device.nickname, device.devName, device.devPwd,
									device.viewAccount, device.viewPassword, device.notifyMode, device.channel);
						} else {
							cameraActivity.logger.debug("Cam.Uid=" + device.uid);
							// New rows get the user id as a string, two empty strings, the literal
							// admin and the constant 3, alongside the parsed fields.
							deviceDao.insertDevice(
									cameraActivity.userInfo.getUserId() + "",
									device.nickname,
									device.uid,
									"", "", "admin",
									device.viewPassword, device.serverId, 3, device.channel);
						}
					}

					// The refresh task is posted rather than run inline, and then the adapter is
					// replaced with a new DeviceAdapter.
					cameraActivity.uiHandler.post(cameraActivity.refreshTask);
					cameraActivity.cameraAdapter = cameraActivity.new DeviceAdapter(cameraActivity);
					cameraActivity.cameraListView.setAdapter(cameraActivity.cameraAdapter);
				} else {
					ToastUtil.showToast(cameraActivity, "没有新设备");
				}
			} else {
				ToastUtil.showToast(cameraActivity, "没有新设备");
			}
			break;
		}
	}
}
