package com.dratavex.app.mine;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.mine.entity.MessageCenterEntity;
import com.dratavex.app.mine.entity.MessageCenterResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class MessageCenterLoadHandler extends AsyncHttpResponseHandler {
    final MessageCenterActivity activity;
    final boolean showLoading;

    MessageCenterLoadHandler(MessageCenterActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        //显示开始加载
        if (showLoading) {
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity.activity);
            }
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        MessageCenterResponseEntity responseEntity = MessageCenterResponseEntity.getInstance(s);
        if (responseEntity == null) {
            ToastUtil.showToast(activity.activity, R.string.get_data_failure);
        } else {
            String status = responseEntity.getStatus();
            if ("0".equals(status)) {
                ArrayList<MessageCenterEntity> array = responseEntity.getMessage_list();
                activity.messages.clear();
                if (array != null) {
                    activity.messages.addAll(array);
                }
                activity.adapter.notifyDataSetChanged();
                if (activity.adapter.getCount() == 0) {
                    activity.rightTitleView.setVisibility(View.INVISIBLE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                } else {
                    activity.rightTitleView.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.refreshListView.onRefreshComplete();
    }
}
