/*
 * Handles the server reply to an upload made from the data center dialog. A parsed reply always
 * shows the server's msg as a toast. When the status is "200" and the dialog holds measureData, it
 * first posts message 1 to the activity's messageHandler. A reply that fails to parse shows
 * nothing.
 */
package com.dratavex.device.bloodpressure;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MessageResponseHandler extends AsyncHttpResponseHandler {
    final BloodPressureHomeActivity.DataCenterDialog dialog;

    MessageResponseHandler(BloodPressureHomeActivity.DataCenterDialog dialog) {
        this.dialog = dialog;
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity result = MessageResponseEntity.getInstance(content);
        if (result != null) {
            String status = result.getStatus();
            try {
                if ("200".equals(status)) {
                    if (this.dialog.measureData != null) {
                        // sendToTarget queues a message with what=1 on the handler's looper, so
                        // the activity reacts later on that thread rather than inside this
                        // callback.
                        this.dialog.activity.messageHandler.obtainMessage(1).sendToTarget();
                    }
                    ToastUtils.showToast(this.dialog.activity, result.getMsg());
                } else {
                    ToastUtils.showToast(this.dialog.activity, result.getMsg());
                }
            } catch (Exception e) {
            }
        }
    }
}
