/*
 * Keeps the device list in step with camera messages. Each message names a device by uuid in its
 * data bundle. The handler finds the matching device entry and camera, then sets the entry's
 * status text and online flag according to the message code. Some codes also disconnect the
 * camera, open the SD card dialog, show a format-result toast or post an event notification. The
 * handler then copies the session mode and refreshes the list adapter.
 */
package com.dratavex.device.cam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Packet;

class DeviceConnectHandler extends Handler {
  final SmartSwitchActivity activity;

  DeviceConnectHandler(SmartSwitchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    Bundle bundle = message.getData();
    String requestDevice = bundle.getString("requestDevice");
    byte[] data = bundle.getByteArray("data");
    // look up the device entry and the camera the message belongs to
    CameraInfo2 cameraInfo = null;
    // Both lookups compare uuids case-insensitively and stop at the first match. Either result
    // stays null when no entry matches.
    for (int i = 0; i < SmartSwitchActivity.devices.size(); i++) {
      if (((CameraInfo2) SmartSwitchActivity.devices.get(i)).uuid.equalsIgnoreCase(requestDevice)) {
        cameraInfo = (CameraInfo2) SmartSwitchActivity.devices.get(i);
        break;
      }
    }
    CameraDevice camera = null;
    for (int k = 0; k < SmartSwitchActivity.cameras.size(); k++) {
      if (((CameraDevice) SmartSwitchActivity.cameras.get(k)).getUuid().equalsIgnoreCase(requestDevice)) {
        camera = (CameraDevice) SmartSwitchActivity.cameras.get(k);
        break;
      }
    }
    switch (message.what) {
    case 1:
      // The connecting status is set only while the session or channel 0 is down. With both up,
      // the entry is left as it was.
      if ((camera != null) && (!camera.isSessionConnected() || !camera.isChannelConnected(0))
          && (cameraInfo != null)) {
        cameraInfo.status = this.activity.getText(
            R.string.connstus_connecting).toString();
        cameraInfo.online = false;
      }
      break;
    case 2:
      // The connected status is set only when both the session and channel 0 are up.
      if ((camera != null) && (camera.isSessionConnected())
          && (camera.isChannelConnected(0)) && (cameraInfo != null)) {
        cameraInfo.status = this.activity.getText(
            R.string.connstus_connected).toString();
        cameraInfo.online = true;
      }
      break;
    case 3:
      if (cameraInfo != null) {
        cameraInfo.status = this.activity.getText(
            R.string.connstus_disconnect).toString();
        cameraInfo.online = false;
      }
      // Unlike code 6, code 3 also disconnects the camera after marking it offline. Code 5 does
      // the same with the wrong-password status.
      if (camera != null) {
        camera.disconnect();
      }
      break;
    case 4:
      if (cameraInfo != null) {
        cameraInfo.status = this.activity.getText(
            R.string.connstus_unknown_device).toString();
        cameraInfo.online = false;
      }
      break;
    case 5:
      if (cameraInfo != null) {
        cameraInfo.status = this.activity.getText(
            R.string.connstus_wrong_password).toString();
        cameraInfo.online = false;
      }
      if (camera != null) {
        camera.disconnect();
      }
      break;
    case 6:
      if (cameraInfo != null) {
        cameraInfo.status = this.activity.getText(
            R.string.connstus_disconnect).toString();
        cameraInfo.online = false;
      }
      break;
    case 8:
      if (cameraInfo != null) {
        cameraInfo.status = this.activity.getText(
            R.string.connstus_connection_failed).toString();
        cameraInfo.online = false;
      }
      break;
    case 817:
      // The 44-byte minimum keeps the four-byte read at offset 40 inside the array. The dialog
      // opens only when that int is -1, channel 0 is connected and the entry still has
      // showTipsForFormatSdCard set.
      if ((data != null) && (data.length >= 44)
          && (Packet.byteArrayToInt_Little(data, 40) == -1) && (camera != null)
          && camera.isChannelConnected(0) && (cameraInfo != null) && cameraInfo.showTipsForFormatSdCard) {
        this.activity.showFormatSdCardDialog(camera, cameraInfo);
      }
      break;
    case 897:
      if ((data == null) || (data.length < 5)) {
        break;
      }
      // Byte 4 selects the toast: 0 gives the success text and anything else the failure text.
      // Replies shorter than five bytes show nothing.
      if (data[4] == 0) {
        Toast.makeText(
            this.activity,
            this.activity.getText(R.string.tips_format_sdcard_success)
                .toString(), Toast.LENGTH_SHORT).show();
        break;
      }
      Toast.makeText(
          this.activity,
          this.activity.getText(R.string.tips_format_sdcard_failed)
              .toString(), Toast.LENGTH_SHORT).show();
      break;
    case 8191: {
      // event report: time of day in the first 8 bytes, then channel and event type
      if ((data == null) || (data.length < 20)) {
        break;
      }
      byte[] timeBytes = new byte[8];
      System.arraycopy(data, 0, timeBytes, 0, 8);
      AVIOCTRLDEFs.STimeDay eventTime = new AVIOCTRLDEFs.STimeDay(timeBytes);
      // Bytes 8 to 11 are not read. The reads at offsets 12 and 16 each take four bytes, which is
      // why at least 20 bytes are required.
      int channel = Packet.byteArrayToInt_Little(data, 12);
      int eventType = Packet.byteArrayToInt_Little(data, 16);
      // Event types 4 and 6 produce no notification. Any other type, say 1, is passed on with the
      // event time in milliseconds.
      if ((eventType != 4) && (eventType != 6)) {
        this.activity.showEventNotification(
            cameraInfo, channel, eventType, eventTime.getTimeInMillis());
      }
      break;
    }
    default:
      break;
    }
    // These steps run after every message, including codes with no case, so the list redraws with
    // the latest session mode.
    if ((cameraInfo != null) && (camera != null)) {
      cameraInfo.sessionMode = camera.getSessionMode();
    }
    this.activity.deviceAdapter.notifyDataSetChanged();
    super.handleMessage(message);
  }
}
