/*
 * Reports the result of requesting an SMS code for SetPayPasswordActivity as toasts. A network
 * failure asks the user to retry, status "0" confirms that the text was sent, and any other status
 * shows the server's message.
 */
package com.dratavex.app.mine;

import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Handles the SMS verification-code request of SetPayPasswordActivity.
 */
class GetCodeResponseHandler extends AsyncHttpResponseHandler {
    final SetPayPasswordActivity activity;

    GetCodeResponseHandler(SetPayPasswordActivity setPayPasswordActivity) {
        activity = setPayPasswordActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity, "获取失败请重试", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
        // If the reply cannot be turned into an entity, the entity is null and no toast appears at
        // all.
        if (responseEntity != null && "0".equals(responseEntity.getStatus())) {
            ToastUtil.showToast(activity, "验证码已发送，请留意短信", Toast.LENGTH_LONG);
        } else if (responseEntity != null) {
            // Prefixing with "" turns a null message into the text "null" instead of passing null
            // to the toast.
            ToastUtil.showToast(activity, "" + responseEntity.getMsg(), Toast.LENGTH_LONG);
        }
    }
}
