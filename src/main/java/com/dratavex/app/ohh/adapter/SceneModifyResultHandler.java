/*
 * Handles the save request started by SceneModeEditAdapter.saveScene, showing the adapter's
 * loading dialog while it runs. A "200" status toasts the save text, calls the adapter's
 * sendSortBroadcast and finishes the OhhSceneModeSettingActivity; any other status toasts the
 * server message. The dialog is dismissed in onFinish and also in onFailure.
 */
package com.dratavex.app.ohh.adapter;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.sceneSeccessEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SceneModifyResultHandler extends AsyncHttpResponseHandler {
    final SceneModeEditAdapter owner;

    SceneModifyResultHandler(SceneModeEditAdapter sceneModeEditAdapter) {
        super();
        this.owner = sceneModeEditAdapter;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (owner.loadingDialog != null) {
            owner.loadingDialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        sceneSeccessEntity response = JsonUtils.fromJson(content,
                sceneSeccessEntity.class);
        if (response.getStatus().equals("200")) {
            ToastUtils.showToast(owner.activity, R.string.scene_modfly_save);
            owner.sendSortBroadcast();
            owner.activity.finish();
        } else {
            ToastUtils.showToast(owner.activity, response.getMsg());
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.loadingDialog.dismiss();
    }
}
