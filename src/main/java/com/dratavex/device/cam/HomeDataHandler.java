/*
 * Receives the results of SmartSwitchActivity's server requests on the handler's thread. For what
 * 0 it parses the JSON camera list, updates devices whose UID is already known and inserts the
 * rest. It then posts loadTask to iotcHandler and sets a newly built DeviceListAdapter on
 * cameraGallery. Negative codes only show error toasts, and codes 1 and 2 only log the trimmed
 * response.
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

class HomeDataHandler extends Handler {
	HomeDataHandler(SmartSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			byte[] datas = (byte[]) msg.obj;
			// The bytes are decoded with the platform default charset, and any text before the
			// start of the JSON is dropped before parsing.
			String jsonData = JsonUtils2.trimToJsonStart(new String(datas));
			this.activity.logger.log("HomeJsonData--->" + jsonData);
			ArrayList<CameraInfo2> camInfos = JsonUtils.parseCamDevInfojson(jsonData);
			if (camInfos != null) {
				if (camInfos.size() > 0) {
					// The known UIDs are read once, before the loop, so a UID that appears twice
					// within one response is not in this list and takes the insert path each time.
					ArrayList<String> uuids = this.activity.getDeviceUids();
					for (int i = 0; i < camInfos.size(); i++) {
						CameraInfo2 info = camInfos.get(i);
						DBOpenHelperTool deviceDao = new DBOpenHelperTool(this.activity);
						if ((uuids != null) && (uuids.contains(info.uid))) {
							this.activity.logger.log("contain uid=" + info.uid);
							deviceDao.updateDeviceInfoByUid(info.uid, info.serverId, info.nickname, info.devName, info.devPwd, info.viewAccount, info.viewPassword, info.notifyMode, info.channel);
						} else {
							this.activity.logger.log("Cam.Uid=" + info.uid);
							// New devices are stored under the current user id, with view account
							// "admin" and notify mode 3.
							deviceDao.insertDevice("" + this.activity.displayUtil.getUserId(), info.nickname, info.uid,
									"", "", "admin", info.viewPassword, info.serverId, 3, info.channel);
						}
					}
					// loadTask is posted only after every row has been written, and the adapter is
					// rebuilt even when every entry was an update.
					this.activity.iotcHandler.post(this.activity.loadTask);
					this.activity.deviceAdapter = this.activity.new DeviceListAdapter(
							this.activity);
					this.activity.cameraGallery.setAdapter(this.activity.deviceAdapter);
				} else {
					ToastUtils.showToast(this.activity ,"没有新设备");
				}
			}else{
				ToastUtils.showToast(this.activity ,"没有新设备");
			}
			break;
		case -1:
			ToastUtils.showToast(this.activity, "网络不可用", Toast.LENGTH_SHORT);
			break;
		case -2:
			ToastUtils.showToast(this.activity, "获取数据失败", Toast.LENGTH_SHORT);
			break;
		case -3:
			ToastUtils.showToast(this.activity, "网络连接异常", Toast.LENGTH_SHORT);
			break;
		case 1:
			datas = (byte[]) msg.obj;
			String updateDataJsonData = new String(datas);
			jsonData = JsonUtils2.trimToJsonStart(updateDataJsonData);
			this.activity.logger.log("HomeJsonData--->" + updateDataJsonData);
			break;
		case 2:
			byte[] result = (byte[]) msg.obj;
			String addCameraData = new String(result);
			addCameraData = JsonUtils2.trimToJsonStart(addCameraData);
			this.activity.logger.log("HomeJsonData--->" + addCameraData);
			break;
		}
	}

	final SmartSwitchActivity activity;
}
