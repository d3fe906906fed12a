/*
 * Handles the home control HTTP request. The progress dialog is shown on start and dismissed on
 * failure and finish. A status-200 reply shows its message and then calls fetchSmartResult; any
 * other status only shows the message.
 */
package com.dratavex.device.yunchen;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HomeControlResponseHandler extends AsyncHttpResponseHandler {
    final YunChenHomeActivity activity;

    HomeControlResponseHandler(YunChenHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.activity.progressDialog != null)
            this.activity.progressDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // A reply that cannot be parsed gives null and is ignored without a toast.
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        if (response != null) {
            if ("200".equals(response.getStatus())) {
                ToastUtils.showToast(this.activity, response.getMsg());
                // The follow-up result request is made only after a status-200 reply.
                this.activity.fetchSmartResult();
                return;
            }
            ToastUtils.showToast(this.activity, response.getMsg());
            return;
        }
    }
}
