/*
 * Handles one page of the notification list for NotificationActivity. A parsed reply may first
 * award points, shown as a toast and sent as a broadcast. Then status "0" hides the empty view and
 * passes informList to showNotifications, and any other status stops paging. Failure and onFinish
 * both reset the footer spinner, the loading layout and any running pull refresh.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.NotificationListEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 获取通知列表的响应回调
 */
class NotificationListResponseHandler extends AsyncHttpResponseHandler {

    final NotificationActivity activity;

    NotificationListResponseHandler(NotificationActivity notificationActivity) {
        activity = notificationActivity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        NotificationListEntity entity = NotificationListEntity.getInstanceFromJson(response);

        if (entity != null) {
            // Any non-null score shows a points toast and broadcasts com.dratavex.add.score with the
            // amount, whatever the status.
            if (entity.getScore() != null) {
                ToastUtils.showToast(activity.selfContext, "增加" + entity.getScore()
                        + "积分");
                Intent intent = new Intent();
                intent.putExtra("score", entity.getScore());
                intent.setAction("com.dratavex.add.score");
                activity.sendBroadcast(intent);
            }
            if ("0".equals(entity.getStatus())) {
                activity.noDataView.setVisibility(View.GONE);
                activity.showNotifications(entity.getInformList());
            } else {
                activity.footerProgress.setVisibility(View.GONE);
                // On page 1 a non-zero status means there is nothing to list, so noDataView
                // appears; on a later page, e.g. page 3, only the no_more_data toast shows and
                // noDataView is left as it was.
                if (activity.page == 1) {
                    activity.noDataView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
            }
        }


    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Failure hides the same views that onFinish does and adds the get_data_failure toast.
        super.onFailure(error, content);
        activity.footerProgress.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.get_data_failure);
        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }
        activity.footerProgress.setVisibility(View.GONE);
    }
}
