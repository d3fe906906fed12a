/*
 * After CaptureCustomActivty submits its data, shows the server's message and then closes that
 * screen.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 类名：CaptureCustomResponseHandler <br/>
 * 包名：com.dratavex.app<br/>
 * 备注：提交信息成功回调
 */
class CaptureCustomResponseHandler extends AsyncHttpResponseHandler {

    private final CaptureCustomActivty activity;

    CaptureCustomResponseHandler(CaptureCustomActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // A null parse result is handled: the debug log prints null and a get_data_failure toast
        // replaces the server message.
        MsgEntity msgEntity = (MsgEntity) JsonUtils.fromJson(content, MsgEntity.class);
        Logger2.debugLog("status------" + (msgEntity != null ? msgEntity.getStatus() : null));
        if (msgEntity != null)
            ToastUtils.showToast(activity.activity, msgEntity.getMsg());
        else
            ToastUtils.showToast(activity.activity, R.string.get_data_failure);
        // finish runs on every successful response, whether or not the body parsed. Only onSuccess
        // is overridden, so a failed request leaves the screen open.
        activity.finish();
    }
}
