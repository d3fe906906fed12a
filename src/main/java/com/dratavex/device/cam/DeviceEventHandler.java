/*
 * Applies device events to the camera list that CamMainActivity shows. Each message carries a
 * device uuid and a byte payload. The handler finds the matching display record in cameraInfos and
 * the matching device in cameras, comparing case-insensitively and keeping the first match.
 * msg.what then selects whether to update that record's status text and online flag or to act on
 * payload data. After any code, the record's session mode is copied from the device when both were
 * found, and the adapter is refreshed.
 */
package com.dratavex.device.cam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

class DeviceEventHandler extends Handler {

    final CamMainActivity activity;

    DeviceEventHandler(CamMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        String uuid = bundle.getString("requestDevice");
        byte[] data = bundle.getByteArray("data");
        // Either lookup can end with null when no entry carries the uuid, so the status branches
        // guard each one separately.
        CameraInfo2 cameraInfo = null;
        for (int i = 0; i < CamMainActivity.cameraInfos.size(); i++) {
            if (CamMainActivity.cameraInfos.get(i).uuid.equalsIgnoreCase(uuid)) {
                cameraInfo = CamMainActivity.cameraInfos.get(i);
                break;
            }
        }
        CameraDevice selectDevice = null;
        for (int i = 0; i < CamMainActivity.cameras.size(); i++) {
            if (CamMainActivity.cameras.get(i).getUuid().equalsIgnoreCase(uuid)) {
                selectDevice = CamMainActivity.cameras.get(i);
                break;
            }
        }
        // Codes 1 and 2 change the record only when the device's live state agrees. Code 1 marks
        // it connecting unless both the session and channel 0 are connected, and code 2 marks it
        // connected only when both are.
        switch (msg.what) {
            case 1:
                if (selectDevice != null) {
                    if (!selectDevice.isSessionConnected()
                            || !selectDevice.isChannelConnected(0)) {
                        if (cameraInfo != null) {
                            cameraInfo.status = activity.getText(
                                    R.string.connstus_connecting).toString();
                            cameraInfo.online = false;
                        }
                    }
                }
                break;
            case 2:
                if (selectDevice != null) {
                    if (selectDevice.isSessionConnected()
                            && selectDevice.isChannelConnected(0)) {
                        if (cameraInfo != null) {
                            cameraInfo.status = activity.getText(
                                    R.string.connstus_connected).toString();
                            cameraInfo.online = true;
                        }
                    }
                }
                break;
            // Codes 3 and 5 also call disconnect on the device after marking the record offline;
            // codes 8, 4 and 6 change only the text and the flag.
            case 3:
                if (cameraInfo != null) {
                    cameraInfo.status = activity.getText(
                            R.string.connstus_disconnect).toString();
                    cameraInfo.online = false;
                }
                if (selectDevice != null) {
                    selectDevice.disconnect();
                }
                break;

            case 8:
                if (cameraInfo != null) {
                    cameraInfo.status = activity.getText(
                            R.string.connstus_connection_failed).toString();
                    cameraInfo.online = false;
                    break;
                }
                break;
            case 4:
                if (cameraInfo != null) {
                    cameraInfo.status = activity.getText(
                            R.string.connstus_unknown_device).toString();
                    cameraInfo.online = false;
                    break;
                }
                break;
            case 6:
                if (cameraInfo != null) {
                    cameraInfo.status = activity
                            .getText(R.string.connstus_disconnect).toString();
                    cameraInfo.online = false;
                    break;
                }
                break;
            case 5:
                if (cameraInfo != null) {
                    cameraInfo.status = activity.getText(
                            R.string.connstus_wrong_password).toString();
                    cameraInfo.online = false;
                }
                if (selectDevice != null) {
                    selectDevice.disconnect();
                }
                break;

            case 817:
                // Reads a little-endian int at offset 40 and compares it with 0xFFFFFFFF, which as
                // a Java int literal is -1. The format dialog opens only if channel 0 is connected
                // and the record still asks for the tip.
                if (Packet.byteArrayToInt_Little(data, 40) == 0xFFFFFFFF)
                {
                    if (selectDevice != null) {
                        if (selectDevice.isChannelConnected(0) && cameraInfo != null) {
                            if (cameraInfo.showTipsForFormatSdCard) {
                                activity.showFormatSdCardDialog(selectDevice,
                                        cameraInfo);
                            }
                        }
                    }
                }
                break;
            case 897:
                // Only the byte at index 4 is checked: zero gives the success toast and any other
                // value gives the failure toast.
                if (data[4] == (byte) 0x00) {
                    Toast.makeText(
                            activity,
                            activity.getText(R.string.tips_format_sdcard_success)
                                    .toString(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(
                            activity,
                            activity.getText(R.string.tips_format_sdcard_failed)
                                    .toString(), Toast.LENGTH_SHORT).show();
                }
                break;

            case 8191:
                // The first 8 payload bytes form the event time, and little-endian ints at offsets
                // 12 and 16 give the record type and the event code. For example, an event code of
                // 4 skips the notification while 5 shows it.
                byte[] bDateTime = new byte[8];
                System.arraycopy(data, 0, bDateTime, 0, bDateTime.length);
                AVIOCTRLDEFs.STimeDay time = new AVIOCTRLDEFs.STimeDay(
                        bDateTime);
                int recordType = Packet.byteArrayToInt_Little(data, 12);
                int event = Packet.byteArrayToInt_Little(data, 16);
                long lRecordTime = time.getTimeInMillis();
                // 事件类型为4或6时不保存记录
                if (event != 4 && event != 6) {
                    activity.showEventNotification(cameraInfo, recordType, event,
                            lRecordTime);
                }

                break;
            default:
                break;
        }

        // Runs after every code, unknown ones included, so the list is redrawn on each message.
        if (cameraInfo != null && selectDevice != null) {
            cameraInfo.sessionMode = selectDevice.getSessionMode();
        }
        activity.cameraAdapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}
