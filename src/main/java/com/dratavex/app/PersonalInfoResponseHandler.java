/*
 * Handles the neighbor profile reply for NeighborPersonalInfoActivity, storing the parsed entity
 * in responseEntity before checking it so the activity keeps the latest reply. Status "0" binds
 * the profile to the screen. Any other status shows a message dialog, and a failed request shows a
 * toast. The loading layout is hidden in both onFailure and onFinish.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.NeighborPersonalInfoResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取邻居个人信息的响应回调
 */
class PersonalInfoResponseHandler extends AsyncHttpResponseHandler {

    final NeighborPersonalInfoActivity activity;

    PersonalInfoResponseHandler(NeighborPersonalInfoActivity neighborPersonalInfoActivity) {
        activity = neighborPersonalInfoActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.responseEntity = NeighborPersonalInfoResponseEntity
                .getInstance(content);
        if (activity.responseEntity != null) {
            if ("0".equals(activity.responseEntity.getStatus())) {
                activity.bindPersonalInfo(activity.responseEntity);
            } else {
                String msg = activity.responseEntity.getMsg();
                // A null or empty server msg falls back to a fixed failure text, so the dialog is
                // never blank.
                if (msg == null || "".equals(msg)) {
                    msg = "操作失败";
                }
                activity.showMessageDialog(msg);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
    }

}
