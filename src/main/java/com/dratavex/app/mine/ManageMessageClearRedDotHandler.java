package com.dratavex.app.mine;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ManageMessageClearRedDotHandler extends AsyncHttpResponseHandler {
    final ManageMessageActivity activity;

    ManageMessageClearRedDotHandler(ManageMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(s);
        if (entity == null) {
            return;
        }
        String status = entity.getStatus();
        if ("0".equals(status)) {
            LogUtils.log("SystemmessageActivity", "小红点清除成功");
        } else {
            LogUtils.log("SystemmessageActivity", "小红点清除失败");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        LogUtils.log("SystemmessageActivity", "小红点清除失败");
    }
}
