/*
 * Handles the reply to the home-data request. For code 0, the bytes become JSON and then a list of
 * CameraInfo2. Each entry is matched by uid against the activity's stored camera uids and is
 * either updated or inserted in the local database. After the loop, it posts the refresh task and
 * builds a fresh adapter, so the list is reloaded. Negative codes show short toasts, and codes 1
 * and 2 only log the payload.
 */
package com.dratavex.device.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.ToastUtils;

import java.util.ArrayList;

class HomeMessageHandler extends Handler {
    final CamMainActivity activity;

    HomeMessageHandler(CamMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                byte[] ebs = (byte[]) msg.obj;
                String jsonData = JsonUtils2.trimToJsonStart(new String(ebs));
                activity.logger.log("HomeJsonData--->" + jsonData);
                ArrayList<CameraInfo2> deviceList = JsonUtils.parseCamDevInfojson(jsonData);
                if (deviceList != null) {
                    if (deviceList.size() > 0) {
                        // uids is read once before the loop, so two entries in the same reply that
                        // share a new uid both take the insert path.
                        ArrayList<String> uids = activity.getCameraUids();
                        for (int i = 0; i < deviceList.size(); i++) {
                            CameraInfo2 cameraInfo = deviceList.get(i);
                            DBOpenHelperTool dao = new DBOpenHelperTool(activity);

                            if (uids != null && uids.contains(cameraInfo.uid)) {
                                activity.logger.log("contain uid="
                                        + cameraInfo.uid);
                                dao.updateDeviceInfoByUid(cameraInfo.uid, cameraInfo.serverId,
                                        cameraInfo.nickname, cameraInfo.devName,
                                        cameraInfo.devPwd, cameraInfo.viewAccount,
                                        cameraInfo.viewPassword, cameraInfo.notifyMode, cameraInfo.channel);
                            } else {
                                activity.logger.log("Cam.Uid=" + cameraInfo.uid);
                                // New devices are stored under the user's mid2 value as a string,
                                // with the account fixed to admin and the remaining arguments
                                // passed exactly as written here.
                                dao.insertDevice(activity.userInfo.getMid2() + "",
                                        cameraInfo.nickname, cameraInfo.uid, "", "",
                                        "admin", cameraInfo.viewPassword, cameraInfo.serverId,
                                        3, cameraInfo.channel);

                            }
                        }
                        // post queues the refresh task instead of running it here, so the new
                        // adapter is created and set before that task has run.
                        activity.ioHandler.post(activity.refreshRunnable);
                        activity.cameraAdapter = activity.new CameraListAdapter(
                                activity);
                        activity.cameraList.setAdapter(activity.cameraAdapter);
                    } else {
                        // An empty list and a null list give the same toast, and neither one
                        // touches the database or the adapter.
                        ToastUtils.showToast(activity, "没有新设备");
                    }
                } else {
                    ToastUtils.showToast(activity, "没有新设备");
                }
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
            case 1:
                byte[] dataBytes = (byte[]) msg.obj;
                String jsonData2 = new String(dataBytes);
                JsonUtils2.trimToJsonStart(jsonData2);
                activity.logger.log("HomeJsonData--->" + jsonData2);
                break;
            case 2:
                byte[] ebs3 = (byte[]) msg.obj;
                String jsonData3 = JsonUtils2.trimToJsonStart(new String(ebs3));
                activity.logger.log("HomeJsonData--->" + jsonData3);
                break;

            default:
                break;
        }
    }


}
