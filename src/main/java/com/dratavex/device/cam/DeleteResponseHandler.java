/*
 * HTTP response handler for a device-deletion sync request. On failure it shows a sync-failed
 * toast. On success it parses the body into a ResponseEntity and picks a toast from its code.
 * onStart and onFinish only call the superclass.
 */
package com.dratavex.device.cam;

import com.dratavex.device.cam2.entity.ResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeleteResponseHandler extends AsyncHttpResponseHandler {

    final PushundaCameraActivity activity;
    
    DeleteResponseHandler(PushundaCameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable e, String errorResponse) {
        super.onFailure(e, errorResponse);
        ToastUtils.showToast(activity.context, "同步后台数据失败");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        ResponseEntity entity = (ResponseEntity) JsonUtils.fromJson(content, ResponseEntity.class);
        // Code 200 reports that both the deletion and the sync succeeded. Code 401 reports that
        // the deletion succeeded but the sync failed. Any other code shows nothing.
        if (200 == entity.getCode()) {
            ToastUtils.showToast(activity.context, "删除设备成功并数据同步");
        } else if (401 == entity.getCode()) {
            ToastUtils.showToast(activity.context, "删除设备成功但是同步数据失败");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
