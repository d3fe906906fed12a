/*
 * Handles the response to the month-card renewal data request. The JSON body is parsed into a
 * renewal entity. A "200" status hands the entity to the activity to apply, and any other status
 * shows the server's message as a toast. onFinish dismisses the loading dialog after either
 * outcome.
 */
package com.dratavex.app.mycar;

import com.dratavex.app.mycar.entity.MonthRenewEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MonthCardRenewDataHandler extends AsyncHttpResponseHandler {
    final MonthCardRenewActivity activity;

    MonthCardRenewDataHandler(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Parse and display exceptions are swallowed, so a malformed body leaves the screen
        // unchanged with no message.
        try {
            MonthRenewEntity renewData = (MonthRenewEntity) JsonUtils.fromJson(content, MonthRenewEntity.class);

            // A null parse result is ignored silently.
            if (renewData != null) {
                if ("200".equals(renewData.getStatus())) {
                    activity.applyRenewData(renewData);
                } else {
                    ToastUtils.showToast(activity.activity,
                            renewData.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

}
