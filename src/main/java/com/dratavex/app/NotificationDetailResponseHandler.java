/*
 * Handles the reply that fetches one notification for NotiFicationDetailNewActivity. Status "0"
 * passes the inform payload to showDetail. Any other status, or a reply that does not parse, shows
 * an error toast through selfContext. The loading layout is hidden on failure and again in
 * onFinish.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.NotificationDetailResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取通知详情的响应回调
 */
class NotificationDetailResponseHandler extends AsyncHttpResponseHandler {
    final NotiFicationDetailNewActivity activity;

    NotificationDetailResponseHandler(NotiFicationDetailNewActivity detailNewActivity) {
        activity = detailNewActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NotificationDetailResponseEntity result = NotificationDetailResponseEntity.getInstance(content);
        // A null parse result and a non-zero status give different toasts: get_data_error for the
        // former and fail_to_find for the latter.
        if (result == null) {
            ToastUtils.showToast(activity.selfContext,
                    R.string.get_data_error);
            return;
        }
        if ("0".equals(result.getStatus())) {
            activity.showDetail(result.getInform());
        } else {
            ToastUtils.showToast(activity.selfContext,
                    R.string.fail_to_find);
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
