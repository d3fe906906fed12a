/*
 * Handles the reply to a repair request sent from OnlineRepairsActivity. A parsed entity's message
 * is always toasted. Status "0" returns RESULT_OK with the extra "ret" set to 1 and closes the
 * screen.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RepairPostHandler extends AsyncHttpResponseHandler {
    final OnlineRepairsActivity activity;

    RepairPostHandler(OnlineRepairsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);
        MessageResponseEntity entity = MessageResponseEntity
                .getInstance(data);
        if (null != entity) {
            // 根据接口返回状态和信息提示用户
            ToastUtils.showToast(activity, entity.getMsg());
            if ("0".equals(entity.getStatus())) {
                Intent intent = new Intent();
                intent.putExtra("ret", 1);
                // setResult has to come before finish; otherwise the caller would not receive
                // RESULT_OK and ret 1.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.loadingDialog.dismiss();
                // 关闭当前页面
                activity.finish();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs for every outcome, so the loading dialog also closes on failures and on a
        // null entity.
        activity.loadingDialog.dismiss();
    }
}
