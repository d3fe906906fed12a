/*
 * Response handler for a button control request from SmartHomeGroupAdapter. It shows the owner's
 * loading dialog when the request starts, toasts the server message on success, and closes the
 * dialog in onFinish, which the HTTP library calls after either outcome.
 */
package com.dratavex.app.ohh.adapter;

import android.app.Activity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ControlCommandHandler extends AsyncHttpResponseHandler {
    final SmartHomeGroupAdapter owner;

    ControlCommandHandler(SmartHomeGroupAdapter smartHomeGroupAdapter) {
        super();
        this.owner = smartHomeGroupAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily on the owner and reused by later requests; the cast
        // requires the owner's context to be an Activity.
        if (owner.loadingDialog == null) {
            owner.loadingDialog = new LoadingDialog((Activity) owner.context);
        }
        owner.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = JsonUtils
                .fromJson(content, MessageResponseEntity.class);
        // A body that does not parse leaves only the dialog handling; status "200" adds a fixed
        // sent toast after the server message, and "402" toasts the message a second time.
        if (response != null) {
            ToastUtils.showToast(owner.context, response.getMsg());
            if (response.getStatus().equals("200")) {
                ToastUtils.showToast(owner.context, "发送成功");
            } else if (response.getStatus().equals("402")) {
                ToastUtils.showToast(owner.context, response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.loadingDialog.dismiss();
    }
}
