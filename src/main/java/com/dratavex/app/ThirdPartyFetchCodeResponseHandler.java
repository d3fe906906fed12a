/*
 * Handles the HTTP reply to a verification-code request. The activity's loading dialog is shown
 * when the request starts and dismissed when it finishes, whatever the outcome. A reply counts as
 * success only when it parses into a MessageResponseEntity whose status is "0". An unparsable
 * reply, any other status and a transport failure all show the same retry toast.
 */
package com.dratavex.app;

import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 功能：获取验证码异步请求回调
 */
class ThirdPartyFetchCodeResponseHandler extends AsyncHttpResponseHandler {
    private final ThirdPartyLoginCheckActivity activity;

    ThirdPartyFetchCodeResponseHandler(ThirdPartyLoginCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, "获取失败请重试", Toast.LENGTH_LONG);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if (entity != null && "0".equals(entity.getStatus())) {
            activity.loadingDialog.dismiss();
            ToastUtils.showToast(activity, "获取成功，请留意电话！", Toast.LENGTH_LONG);
        } else {
            ToastUtils.showToast(activity, "获取失败请重试", Toast.LENGTH_LONG);
        }
    }
}
