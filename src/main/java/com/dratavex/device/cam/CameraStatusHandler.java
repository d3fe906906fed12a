/*
 * Applies camera connection and control results to the camera list. Each message carries a
 * requesting uuid and a byte payload in its Bundle. The handler finds the matching entries in the
 * static device-info and camera lists by case-insensitive uuid. It then sets the status text and
 * online flag for the code, disconnects the camera on some codes, and shows a dialog, notification
 * or toast for some replies. After every code it copies the session mode and refreshes the
 * adapter.
 */
package com.dratavex.device.cam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

class CameraStatusHandler extends Handler {
	final PushundaCameraActivity cameraActivity;

	CameraStatusHandler(PushundaCameraActivity cameraActivity) {
		this.cameraActivity = cameraActivity;
	}

	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		String requestDevice = bundle.getString("requestDevice");
		byte[] data = bundle.getByteArray("data");
		CameraInfo2 device = null;
		CameraDevice camera = null;

		// Either lookup can leave its result null when the uuid is absent, and each status case
		// checks for that before writing.
		for (int i = 0; i < PushundaCameraActivity.deviceInfoList.size(); ++i) {
			if (PushundaCameraActivity.deviceInfoList.get(i).uuid.equalsIgnoreCase(requestDevice)) {
				device = PushundaCameraActivity.deviceInfoList.get(i);
				break;
			}
		}

		for (int i = 0; i < PushundaCameraActivity.cameraList.size(); ++i) {
			if (PushundaCameraActivity.cameraList.get(i).getUuid().equalsIgnoreCase(requestDevice)) {
				camera = PushundaCameraActivity.cameraList.get(i);
				break;
			}
		}

		switch (msg.what) {
		case 1:
			// Code 1 marks the device as connecting only while the session or channel 0 is still
			// down. If both are up, the status is left alone.
			if ((camera != null) && ((!camera.isSessionConnected())
					|| (!camera.isChannelConnected(0)))) {
				// This break leaves the switch, so the shared tail below still runs.
				if (device == null)
					break;
				device.status = cameraActivity.getText(R.string.connstus_connecting).toString(); 
				device.online = false;
			}
			break;
		case 2:
			// Code 2 marks the device connected only when both the session and channel 0 are up.
			if ((camera != null) && (camera.isSessionConnected())
					&& (camera.isChannelConnected(0))) {
				if (device == null)
					break;
				device.status = cameraActivity.getText(R.string.connstus_connected).toString(); 
				device.online = true;
			}
			break;
		// Codes 3 and 5 also disconnect the camera, while codes 4, 6 and 8 only change the text
		// and flag.
		case 3:
			if (device != null) {
				device.status = cameraActivity.getText(R.string.connstus_disconnect).toString();
				device.online = false;
			}
			if (camera == null)	break;
			camera.disconnect();
			break;
		case 4:
			if (device != null) {
				device.status = cameraActivity.getText(R.string.connstus_unknown_device).toString();
				device.online = false;
			}
			break;
		case 5:
			if (device != null) {
				device.status = cameraActivity.getText(R.string.connstus_wrong_password).toString();
				device.online = false;
			}
			if (camera == null) break;
			camera.disconnect();
			break;
		case 6:
			if (device != null) {
				device.status = cameraActivity.getText(R.string.connstus_disconnect).toString();
				device.online = false;
			}
			break;
		case 8:
			if (device != null) {
				device.status = cameraActivity.getText(R.string.connstus_connection_failed).toString();
				device.online = false;
			}
			break;
		case 817:
			// The result is a little-endian int at byte offset 40. With -1, and a camera that
			// supports record settings on channel 0, the format dialog appears if the device still
			// wants that tip.
			int result = Packet.byteArrayToInt_Little(data, 40);

			if ((result == -1) && (camera != null)
					&& (camera.supportsRecordSetting(0))) {
				if ((device != null) && (device.showTipsForFormatSdCard))
					cameraActivity.showFormatSdcardDialog(camera, device);
			}
			break;
		case 8191:
			// The payload starts with an 8-byte time struct, and channel and event are
			// little-endian ints at offsets 12 and 16. For example, bytes 04 00 00 00 at offset 16
			// give event 4.
			byte[] startTime = new byte[8];

			System.arraycopy(data, 0, startTime, 0, 8);
			AVIOCTRLDEFs.STimeDay stimeTime = new AVIOCTRLDEFs.STimeDay(startTime);
			int channel = Packet.byteArrayToInt_Little(data, 12);
			int event = Packet.byteArrayToInt_Little(data, 16);
			// Events 4 and 6 produce no notification.
			if ((event == 4) || (event == 6)) {
				break;
			}

			cameraActivity.showEventNotification(device, channel, event, stimeTime.getTimeInMillis());
			break;
		case 897:
			// A zero at payload byte 4 shows the success toast, and any other value shows the
			// failure toast.
			if (data[4] == 0) {
				Toast.makeText(
						cameraActivity,
						cameraActivity.getText(R.string.tips_format_sdcard_success)
								.toString(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(
						cameraActivity,
						cameraActivity.getText(R.string.tips_format_sdcard_failed)
								.toString(), Toast.LENGTH_SHORT).show();
			}
			break;
		}

		if ((device != null) && (camera != null))
			device.sessionMode = camera.getSessionMode();
		// This runs for every message, unknown codes included, so the list always redraws.
		cameraActivity.cameraAdapter.notifyDataSetChanged();
		super.handleMessage(msg);
	}
}
