/*
 * Background LAN search: for each camera that Camera.SearchLAN finds, it appends a DeviceInfo with
 * the trimmed UID, IP and port to AddDeviceActivity.deviceList. It then sends what 0 to the
 * listener's handler, even when nothing was found.
 */
package com.dratavex.device.cam;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.st_LanSearchInfo;

class LanSearchThread2 extends Thread {
	LanSearchThread2(SearchClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		st_LanSearchInfo[] lsInfos = Camera.SearchLAN();
		if ((lsInfos != null) && (lsInfos.length > 0)) {
			for (st_LanSearchInfo info : lsInfos) {
				this.listener.searchDialogBuilder.activity.deviceList.add(this.listener.searchDialogBuilder.activity.new DeviceInfo(new String(info.UID).trim(), new String(info.IP).trim(), info.port));
			}
		}

		this.listener.handler.sendEmptyMessage(0);
	}

	final SearchClickListener listener;
}
