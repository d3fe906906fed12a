package com.dratavex.app.mine;

import com.dratavex.R;
import com.dratavex.app.mine.adapter.ManagemessageAdapter;
import com.dratavex.app.mine.entity.ManageMessageEntity;
import com.dratavex.app.mine.entity.ManageMessageResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class ManageMessageLoadHandler extends AsyncHttpResponseHandler {
    final ManageMessageActivity activity;

    ManageMessageLoadHandler(ManageMessageActivity activity) {
        this.activity = activity;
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
        ManageMessageResponseEntity responseEntity = ManageMessageResponseEntity.getInstance(s);
        if (responseEntity == null) {
            ToastUtil.showToast(activity.activity, R.string.get_data_failure);
        } else {
            String status = responseEntity.getStatus();
            if ("0".equals(status)) {
                ArrayList<ManageMessageEntity> array = responseEntity.getMessage_list();
                activity.messages = new ArrayList<>();
                if (array != null) {
                    activity.messages.addAll(array);
                }
                activity.adapter = new ManagemessageAdapter(activity.activity, activity.messages);
                activity.listView.setAdapter(activity.adapter);
                if (activity.messages.size() == 0) {
                    ToastUtil.showToast(activity.activity, "暂无最新消息");
                }
            } else {
                ToastUtil.showToast(activity.activity, "暂无最新消息");
            }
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
        ToastUtil.showToast(activity.activity, R.string.get_data_failure);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
        if (!activity.firstLoad) {
            return;
        }
    }
}
