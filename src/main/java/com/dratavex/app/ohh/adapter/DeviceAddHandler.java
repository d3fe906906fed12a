/*
 * Drives a SceneGroupAdapter's loading dialog around its request. On a "200" status it toasts the
 * added-success text, broadcasts a refresh and finishes the adapter's activity; any other status
 * toasts the server message and leaves the screen open.
 */
package com.dratavex.app.ohh.adapter;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.sceneSeccessEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Http Response class
 */
class DeviceAddHandler extends AsyncHttpResponseHandler {
    final SceneGroupAdapter editor;

    DeviceAddHandler(SceneGroupAdapter sceneGroupAdapter) {
        super();
        this.editor = sceneGroupAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (editor.loadingDialog != null) {
            editor.loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after success or failure, so the dialog closes in both cases; onFailure
        // also dismisses it.
        editor.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        sceneSeccessEntity response = JsonUtils.fromJson(content,
                sceneSeccessEntity.class);
        if (response.getStatus().equals("200")) {
            ToastUtils.showToast(editor.activity, R.string.added_camera_success_txt);
            editor.sendRefreshBroadcast();
            editor.activity.finish();
        } else {
            ToastUtils.showToast(editor.activity, response.getMsg());
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        editor.loadingDialog.dismiss();
    }
}
