/*
 * Fetches the maintenance appliance categories for AppliancesMaintainActivity. The parsed reply is
 * assigned to the activity's typeResponse field whatever its status, and may be null. Only a
 * status "0" reply has its raw text saved through userInfo. The loading dialog is shown on start
 * and dismissed on failure and on finish.
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.AppliancesMaintainTypeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/** 获取家电维修家电类别  Handler */
class ApplianceMaintainTypeHandler extends AsyncHttpResponseHandler {

    private final AppliancesMaintainActivity activity;

    ApplianceMaintainTypeHandler(AppliancesMaintainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--获取家电维修家电类别--", content);
        // Assigned before the checks, so a failed or unparsable reply overwrites any earlier
        // typeResponse.
        activity.typeResponse = AppliancesMaintainTypeResponseEntity.getIntance(content);
        if (activity.typeResponse != null) {
            if ("0".equals(activity.typeResponse.getStatus())) {
                // The raw reply string is saved, not the parsed entity.
                activity.userInfo.setWeixiuTypeValue(content);

            }

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

}
