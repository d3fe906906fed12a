package com.dratavex.app.mine;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.mine.entity.ManageMessageEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ManageMessageDeleteHandler extends AsyncHttpResponseHandler {
    final ManageMessageActivity activity;
    final ManageMessageEntity entity;

    ManageMessageDeleteHandler(ManageMessageActivity activity, ManageMessageEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.firstLoad) {
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity.activity);
            }
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        MessageResponseEntity messageResponseEntity = MessageResponseEntity.getInstance(s);
        String status = messageResponseEntity == null ? null : messageResponseEntity.getStatus();
        if ("0".equals(status)) {
            //删除成功
            if (activity.messages != null) {
                for (int i = 0; i < activity.messages.size(); i++) {
                    if (activity.messages.get(i).getId().equals(entity.getId())) {
                        activity.messages.remove(i);
                    }
                }
                Intent intent = new Intent();
                intent.setAction("com.dratavex.requestMessagerCenterDate.action");
                activity.sendBroadcast(intent);
                activity.adapter.notifyDataSetChanged();
                if (activity.adapter.getCount() == 0) {
                    ToastUtil.showToast(activity, "暂无最新消息");
                }
            }
        } else {
            ToastUtil.showToast(activity.activity, "删除失败");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.firstLoad) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (activity.firstLoad) {
            activity.loadingDialog.dismiss();
        }
    }
}
