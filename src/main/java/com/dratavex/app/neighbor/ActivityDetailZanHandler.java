/*
 * Handles the reply to a like request. Status "0" selects the like button. Every successful reply
 * toasts the server message, with a null message replaced by an empty string. A failed request
 * shows a fixed error toast instead.
 */
package com.dratavex.app.neighbor;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ActivityDetailZanHandler extends AsyncHttpResponseHandler {
    final ActivityDetailActivity activity;

    ActivityDetailZanHandler(ActivityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        String status = response.getStatus();
        if ("0".equals(status)) {
            activity.zanButton.setSelected(true);
        }
        String msg = response.getMsg();
        if (msg == null) {
            msg = "";
        }
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.error_zan);
    }
}
