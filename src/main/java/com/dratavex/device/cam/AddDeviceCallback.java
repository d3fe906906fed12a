/*
 * Handles the result that a background request posts back after registering a camera. Code 0 turns
 * the reply bytes into JSON and parses them. It then writes the returned server id to the local
 * device record for the activity's device id. Other codes only show a toast, and returning true
 * marks every message as consumed.
 */
package com.dratavex.device.cam;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratavex.utils.DBOpenHelperTool;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

/**
 * 后台获取数据回调
 */
class AddDeviceCallback implements Handler.Callback {

    final AddDeviceActivity addDeviceActivity;

    AddDeviceCallback(AddDeviceActivity addDeviceActivity) {
        this.addDeviceActivity = addDeviceActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                byte[] ebs = (byte[]) msg.obj;
                String jsonData = JsonUtils2.trimToJsonStart(new String(ebs));
                addDeviceActivity.logger.log("updateJsonData--->" + jsonData);
                Bundle bundle =  JsonUtils.parseAddCamjson(jsonData);
                if (bundle != null) {
                    int ret = bundle.getInt("ret");
                    String msg_str = bundle.getString("msg");
                    // Both branches show the server's msg text, but only ret 0 also stores
                    // serverid, so a non-zero ret leaves the local record unchanged.
                    if (ret == 0) {
                        int serverid = bundle.getInt("serverid");
                        new DBOpenHelperTool(addDeviceActivity).updateServerIDByUID(
                                addDeviceActivity.deviceId, serverid);
                        ToastUtils.showToast(addDeviceActivity, msg_str);
                    } else {
                        ToastUtils.showToast(addDeviceActivity, msg_str);
                    }
                } else {
                    // A null bundle from the parser gets the same generic failure toast that code
                    // -2 shows.
                    ToastUtils.showToast(addDeviceActivity, "获取数据失败");
                }
                break;
            case -1:
                ToastUtils.showToast(addDeviceActivity, "网络不可用");
                break;
            case -2:
                ToastUtils.showToast(addDeviceActivity, "获取数据失败");
                break;
            case -3:
                ToastUtils.showToast(addDeviceActivity, "网络连接异常");
                break;

            default:
                break;
        }
        return true;
    }
}
