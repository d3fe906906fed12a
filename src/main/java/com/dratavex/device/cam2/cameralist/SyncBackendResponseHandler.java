/*
 * Handles the HTTP reply from syncing a camera deletion with the backend on behalf of
 * DeleteCameraTask. A request failure shows a failure toast through the task's activity. On
 * success, the JSON body is parsed into a ResponseEntity, and the same toast appears only when its
 * code is 401. The start and finish callbacks only defer to the base class.
 */
package com.dratavex.device.cam2.cameralist;

import com.dratavex.device.cam2.entity.ResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SyncBackendResponseHandler extends
		AsyncHttpResponseHandler {
	
	final CameraListActivity.DeleteCameraTask task;

    SyncBackendResponseHandler(CameraListActivity.DeleteCameraTask task) {
    	this.task = task;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(task.activity,"同步后台数据失败");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The condition below is true only for code 401, so 200 and every other code show nothing.
        ResponseEntity result = JsonUtils.fromJson(content, ResponseEntity.class);
        if (200 != result.getCode() && 401 == result.getCode()) {
            ToastUtil.showToast(task.activity,"同步后台数据失败");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
