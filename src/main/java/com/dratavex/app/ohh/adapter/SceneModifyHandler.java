/*
 * Handles a scene save request for a SceneGroupAdapter, showing the adapter's loading dialog if
 * one exists. On a "200" status it toasts the save text, broadcasts a refresh and finishes the
 * adapter's activity. Other statuses toast the server message and keep the screen open; the dialog
 * is dismissed in onFinish after either outcome and also in onFailure.
 */
package com.dratavex.app.ohh.adapter;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.sceneSeccessEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SceneModifyHandler extends AsyncHttpResponseHandler {
    final SceneGroupAdapter editor;

    SceneModifyHandler(SceneGroupAdapter sceneGroupAdapter) {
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
        editor.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        sceneSeccessEntity response = JsonUtils.fromJson(content,
                sceneSeccessEntity.class);
        if (response.getStatus().equals("200")) {
            ToastUtils.showToast(editor.activity, R.string.scene_modfly_save);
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
