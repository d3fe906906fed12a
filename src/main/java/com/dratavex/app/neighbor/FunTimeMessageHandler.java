/*
 * Handles the reply to a request sent from FunTimeActivity. Status "0" increments the funny count.
 * Whenever a reply parses, its server message is shown as a long toast, whatever the status.
 */
package com.dratavex.app.neighbor;

import android.widget.Toast;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FunTimeMessageHandler extends AsyncHttpResponseHandler {
    final FunTimeActivity activity;

    FunTimeMessageHandler(FunTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                activity.incrementFunnyCount();
            }
            ToastUtils.showToast(activity, entity.getMsg(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A network failure gets a short retry toast, since there is no server message to show.
        ToastUtils.showToast(activity, "请重试");
    }
}
