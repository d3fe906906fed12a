/*
 * Receives the refreshed door list requested by DoorSettingListActivity. It shows the activity's
 * loading dialog while the request runs. On status "0" it stores the raw reply in the
 * SmartDoorManager cache, reads it back and installs a new DoorSettingAdapter on the activity's
 * list view. The dialog is dismissed in onFinish and again in onFailure.
 */
package com.dratavex.device.door;

import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class DoorSettingListHandler extends AsyncHttpResponseHandler {

    private final DoorSettingListActivity activity;

    DoorSettingListHandler(DoorSettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.progressDialog != null) {
            activity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String responseString) {
        super.onSuccess(responseString);
        SmartDoorResponseEntity smartDoorResponseEntity = SmartDoorResponseEntity.getInstance(responseString);
        if (smartDoorResponseEntity != null) {
            if ("0".equals(smartDoorResponseEntity.getStatus())) {// "0"表示成功
                String json = responseString;
                // The reply is saved before it is read back, so the adapter is built from what the
                // cache now returns, the same source initViews uses.
                SmartDoorManager.getInstance(activity).saveDoorResponse(json);
                SmartDoorResponseEntity entity = SmartDoorManager.getInstance(activity).getDoorResponse();
                // A null read-back leaves the old adapter in place and only shows the not-set-up
                // message.
                if (entity == null) {//未开通设备
                    ToastUtil.showCustomToast(activity, "您暂未开通智能门禁，请联系物业办理!");
                } else {//有门禁设备
                    ArrayList<SmartDoorEntity> doors = entity.getList();
                    activity.listView.setAdapter(activity.new DoorSettingAdapter(activity,doors));
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
};
