/*
 * Handles the reply to the appliance-cleaning category request for AppliancesCleanActivity. The
 * activity's loading dialog is shown when the request starts and dismissed on failure and again on
 * finish. A successful reply is parsed into the activity's typeResponse, and the raw reply text is
 * stored in the user info only when the status is "0".
 */
package com.dratavex.app.home;

import com.dratavex.app.home.entity.AppliancesCleanTypeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取家电类别回调处理
 */
class ApplianceTypeHandler extends AsyncHttpResponseHandler {
    final AppliancesCleanActivity activity;

    ApplianceTypeHandler(AppliancesCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadingDialog may be null, so every show and dismiss is guarded.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("--获取家电清洗家电类别--", content);
        // typeResponse is replaced on every success, even when the status is not "0".
        activity.typeResponse = AppliancesCleanTypeResponseEntity.getIntance(content);
        // Putting the literal first means a null status simply fails the check instead of
        // throwing.
        if (activity.typeResponse != null && "0".equals(activity.typeResponse.getStatus())) {
            activity.userInfo.setQingxiTypeValue(content);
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
