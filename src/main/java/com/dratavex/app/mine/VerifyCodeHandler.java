/*
 * Handles the reply to a verification-code request on the pay-password screen; the success text
 * tells the user to expect a phone call. The loading dialog shows on start and is dismissed on
 * finish. onFailure toasts a retry hint. onSuccess toasts a success note for status "0" or the
 * server's message otherwise, always with the long toast length.
 */
package com.dratavex.app.mine;

import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class VerifyCodeHandler extends AsyncHttpResponseHandler {
    final SetPayPasswordActivity activity;

    VerifyCodeHandler(SetPayPasswordActivity setPayPasswordActivity) {
        activity = setPayPasswordActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity,
                "获取失败请重试", Toast.LENGTH_LONG);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        activity.loadingDialog.dismiss();

    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        MessageResponseEntity responseEntity = MessageResponseEntity
                .getInstance(content);
        if (responseEntity != null
                && "0".equals(responseEntity.getStatus())) {
            activity.loadingDialog.dismiss();
            ToastUtil.showToast(activity, "获取成功，请留意电话！",
                    Toast.LENGTH_LONG);
        } else if (responseEntity != null) {
            // Prefixing an empty string turns a null message into the text null, so null is never
            // passed to the toast.
            ToastUtil.showToast(activity,
                    "" + responseEntity.getMsg(), Toast.LENGTH_LONG);
        }

    }
}
