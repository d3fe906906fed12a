package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.mine.entity.MessageCenterEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MessageCenterDeleteHandler extends AsyncHttpResponseHandler {
    final MessageCenterActivity activity;
    final MessageCenterEntity entity;

    MessageCenterDeleteHandler(MessageCenterActivity activity, MessageCenterEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.activity);
        }
        activity.loadingDialog.show();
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
                    activity.rightTitleView.setVisibility(View.INVISIBLE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.rightTitleView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.INVISIBLE);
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
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        activity.loadingDialog.dismiss();
    }
}
