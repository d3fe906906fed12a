/*
 * Handles the reply to a request that clears a red-dot marker for CommunityStewardActivity, and
 * only logs the outcome. It parses the body into a MessageResponseEntity and logs success when its
 * status is "0". It logs failure for any other status, and also when the request itself fails.
 */
package com.dratavex.app.home;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ClearRedDotHandler extends AsyncHttpResponseHandler {
    final CommunityStewardActivity activity;

    ClearRedDotHandler(CommunityStewardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
        // When getInstance returns null, the reply is dropped and nothing is logged.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                LogUtils.log("SystemmessageActivity", "小红点清除成功");
            } else {
                LogUtils.log("SystemmessageActivity", "小红点清除失败");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        LogUtils.log("SystemmessageActivity", "小红点清除失败");
    }
}
