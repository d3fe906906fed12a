/*
 * HTTP callback for a default-door change that shows the activity's progress dialog while the
 * request runs and then acts on the parsed reply. On code "200" it shows a toast chosen by the
 * entity's is_default value and reloads the door list. Any other code shows the server's message,
 * and a reply that cannot be parsed does nothing.
 */
package com.dratavex.device.door;

import com.dratavex.device.door.entiy.DoorSettingResponseEntity;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DoorSettingResponseHandler extends AsyncHttpResponseHandler {
    final DoorSettingListActivity activity;
    final SmartDoorEntity entity;

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    public void onFinish() {
        // onFinish also dismisses the dialog, so it closes after a success as well as after a
        // failure.
        super.onFinish();
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
    }

    public void onStart() {
        super.onStart();
        if (activity.progressDialog != null)
            activity.progressDialog.show();
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("-\u9ed8\u8ba4\u95e8\u7981\u8fd4\u56dejson-", content);
        DoorSettingResponseEntity response = DoorSettingResponseEntity.getInstance(content);
        if (response != null)
            if ("200".equals(response.getCode())) {
                // is_default is read from the entity given to the constructor. "0" builds a
                // message that includes the gate name, "1" shows a fixed text, and any other value
                // shows no toast but still reloads the list.
                if (entity.getIs_default().equals("0"))
                    ToastUtils.showCustomToast(activity, (new StringBuilder()).append("\u60a8\u5df2\u8bbe\u7f6e").append(entity.getGate_name()).append("\u4e3a\u5e38\u7528\u95e8\u7981").toString());
                else
                if (entity.getIs_default().equals("1"))
                    ToastUtils.showCustomToast(activity, "\u60a8\u5df2\u53d6\u6d88\u5e38\u7528\u95e8\u7981\u8bbe\u7f6e");
                activity.requestDoorList();
            } else {
                ToastUtils.showCustomToast(activity, response.getMessage());
            }
    }

    DoorSettingResponseHandler(DoorSettingListActivity activity, SmartDoorEntity entity) {
        super();
        this.activity = activity;
        this.entity = entity;
    }
}
