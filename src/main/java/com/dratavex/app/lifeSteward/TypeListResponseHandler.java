/*
 * Handles the reply to the service-type list request of LifeStewardTypeServiceOrderActivity.
 * onStart shows the loading dialog. onSuccess, on status "200", stores the list and sets a new
 * TypeAdapter on the activity's list view. onFailure toasts the response body. The dialog is
 * dismissed in both onFailure and onFinish.
 */
package com.dratavex.app.lifeSteward;

import com.dratavex.app.lifeSteward.adapter.TypeAdapter;
import com.dratavex.app.lifeSteward.entity.LifeStewardTypeResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TypeListResponseHandler extends AsyncHttpResponseHandler {

    final LifeStewardTypeServiceOrderActivity activity;

    TypeListResponseHandler(LifeStewardTypeServiceOrderActivity activity) {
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
        LogUtils.debug("LifeStewardTypeServiceOrderActivity-push服务类别-", content);
        LifeStewardTypeResponseEntity responseEntity = LifeStewardTypeResponseEntity
                .getIntance(content);
        if (responseEntity != null) {
            if ("200".equals(responseEntity.getStatus())) {
                activity.typeEntities = responseEntity.getData();
                // A null list, like a non-200 status, leaves the previous adapter in place and
                // shows no message.
                if (activity.typeEntities != null) {
                    // The adapter is given classType - 1, so a classType of 1 becomes 0.
                    activity.typeAdapter = new TypeAdapter(activity,
                            activity.typeEntities, activity.classType - 1);
                    activity.listView.setAdapter(activity.typeAdapter);

                }

            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // The toast shows the raw response content rather than a fixed string resource.
        ToastUtil.showToast(activity, content);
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
