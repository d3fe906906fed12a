/*
 * Updates camera connection state from messages tagged with a device uuid. It finds the matching
 * CameraInfo2 and CameraDevice by case-insensitive uuid in the static lists, either of which may
 * be absent, then switches on msg.what to set status text and the online flag, disconnect on some
 * failures, offer SD card formatting, report format results or raise event notifications. After
 * every message it copies the session mode when both were found and refreshes the camera adapter.
 */
package com.dratavex.device.cam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

class DeviceStatusHandler extends Handler
{
    final CamMainActivity2 activity;
    DeviceStatusHandler(CamMainActivity2 activity) {
        this.activity = activity;
    }

    
    @Override
	public void handleMessage(Message msg)
    {
    	Bundle data = msg.getData();
    	
    	// requestDevice is matched against uuid, not uid.
    	String requestDevice = data.getString("requestDevice");

        CameraInfo2 editCameraInfo = null;
        for (int i = 0; i < CamMainActivity2.cameraInfos.size(); i++) {
            if (CamMainActivity2.cameraInfos.get(i).uuid.equalsIgnoreCase(requestDevice)) {
                editCameraInfo = CamMainActivity2.cameraInfos.get(i);
                break;
            }
        }
        CameraDevice editCamera = null;
        for (int i = 0; i < CamMainActivity2.cameraDevices.size(); i++) {
            if (CamMainActivity2.cameraDevices.get(i).getUuid().equalsIgnoreCase(requestDevice)) {
                editCamera = CamMainActivity2.cameraDevices.get(i);
                break;
            }
        }

		byte[] temp = data.getByteArray("data");
		switch (msg.what) {
		case 1:
            // Case 1 marks connecting only while the session or channel 0 is still down; case 2
            // marks connected only once both are up, so the row follows the device's actual state.
            if (editCamera != null) {
            	if (!(editCamera.isSessionConnected() && editCamera.isChannelConnected(0))) {
            		if (editCameraInfo != null) {
            			editCameraInfo.status = activity.getText(R.string.connstus_connecting).toString();
                        editCameraInfo.online = false;
                    }
                }
            }
            break;
			
        case 2:
            if (editCamera != null) {
                if (editCamera.isSessionConnected() && editCamera.isChannelConnected(0)) {
                    if (editCameraInfo != null) {
                        editCameraInfo.status = activity.getText(R.string.connstus_connected).toString();
                        editCameraInfo.online = true;
                    }
                }
            }
            break;
			
        // Case 8 marks the connection failed without touching the device.
        case 8:
            if (editCameraInfo != null) {
                editCameraInfo.status = activity.getText(R.string.connstus_connection_failed).toString();
                editCameraInfo.online = false;
            }
            break;
			
        // Cases 3 and 5 also disconnect the device; cases 6 and 4 only update the row.
        case 3:
            if (editCameraInfo != null) {
                editCameraInfo.status = activity.getText(R.string.connstus_disconnect).toString();
                editCameraInfo.online = false;
            }
            if (editCamera != null) {
                editCamera.disconnect();
            }
            break;
            
        case 6:
            if (editCameraInfo != null) {
                editCameraInfo.status = activity.getText(R.string.connstus_disconnect).toString();
                editCameraInfo.online = false;
            }
            break;
            
        case 4:
            if (editCameraInfo != null) {
                editCameraInfo.status = activity.getText(R.string.connstus_unknown_device).toString();
                editCameraInfo.online = false;
            }
            break;
            
        case 5:
            if (editCameraInfo != null) {
                editCameraInfo.status = activity.getText(R.string.connstus_wrong_password).toString();
                editCameraInfo.online = false;
            }
            if (editCamera != null) {
                editCamera.disconnect();
            }
            break;
            
        case 817:
            // The format dialog appears only when the little-endian int at byte 40 is -1, the
            // device can format on channel 0 and showTipsForFormatSdCard is still true.
            if (Packet.byteArrayToInt_Little(temp, 40) == -1) {
                if (editCamera != null) { // 无sdcard或sdcard信息不可用
                    if (editCamera.canFormatSdCard(0)) {
                        if (editCameraInfo != null) {
                            if (editCameraInfo.showTipsForFormatSdCard) {
                                activity.showFormatDialog(editCamera, editCameraInfo);
                            }
                        }
                    }
                }
            }
            break;
            
        case 897:
            // Byte 4 of the reply decides the toast: zero shows success, any other value shows
            // failure.
            if (temp[4] == 0) {
                String tips = activity.getText(R.string.tips_format_sdcard_success).toString();
                Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
            } else {
                String tips = activity.getText(R.string.tips_format_sdcard_failed).toString();
                Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show();
            }
            break;

        // 这里执行通知，通知栏
        case 8191:
			{
				
				// Payload layout used here: bytes 0 to 7 hold the time record, the int at offset
				// 12 the channel and the int at offset 16 the event type, both little-endian.
				byte[] buf8 = new byte[8];
				System.arraycopy(temp, 0, buf8, 0, 8);
				AVIOCTRLDEFs.STimeDay stime = new AVIOCTRLDEFs.STimeDay(buf8);
				int channel = Packet.byteArrayToInt_Little(temp, 12);
                int nType = Packet.byteArrayToInt_Little(temp, 16);
                
                // Types 4 and 6 raise no notification; every other type does.
                if (nType == 4 || nType == 6) {
				} else {
					activity.showNotification(editCameraInfo, channel, nType, stime.getTimeInMillis());
			    }
            }
            break;
        }
        // Runs for every code, including unknown ones, so the list redraws after any message.
        if (editCameraInfo != null && editCamera != null) {
            editCameraInfo.sessionMode = editCamera.getSessionMode();
        }
        activity.cameraAdapter.notifyDataSetChanged();
        super.handleMessage(msg);

    }
}
