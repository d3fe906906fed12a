/*
 * Handles the notification detail reply. If NotificationDetailResponseEntity cannot build an
 * entity, a get_data_error toast is shown. Status "0" passes the inform data to
 * activity.showDetail, and any other status shows fail_to_find. The loading layout is hidden in
 * both onFailure and onFinish.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.NotificationDetailResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NotificationDetailHandler extends AsyncHttpResponseHandler {
    final NotificationDetailActivity activity;

    NotificationDetailHandler(NotificationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        NotificationDetailResponseEntity entity = NotificationDetailResponseEntity
                .getInstance(data);
        if (null == entity) {
            ToastUtils.showToast(activity.selfContext, R.string.get_data_error);
        } else {
            // Writing "0".equals guards against a null status; a null status falls through to the
            // fail_to_find toast.
            if ("0".equals(entity.getStatus())) {
                activity.showDetail(entity.getInform());
            } else {
                ToastUtils.showToast(activity.selfContext, R.string.fail_to_find);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
