/*
 * Handles the reply to a remind request from NeighborPersonalInfoActivity. Status "0" stores
 * "addRemind" in resultRemark, selects remindTaView and deselects reportView, the opposite of the
 * blacklist handler's change. Other statuses and network failures show the remind error toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddRemindResponseHandler extends AsyncHttpResponseHandler {
    final NeighborPersonalInfoActivity activity;

    AddRemindResponseHandler(NeighborPersonalInfoActivity personalInfoActivity) {
        activity = personalInfoActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity
                .getInstance(content);
        // A null entity from parsing leaves both views as they were and shows nothing.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                activity.resultRemark = "addRemind";
                activity.remindTaView.setSelected(true);
                activity.reportView.setSelected(false);
                ToastUtils.showToast(activity,
                        R.string.success_remind_ta);
            } else {
                ToastUtils.showToast(activity, R.string.error_remind_ta);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.error_remind_ta);
    }

}
