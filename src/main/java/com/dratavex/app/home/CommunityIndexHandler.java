/*
 * Drives one load of the community steward home page for CommunityStewardActivity. onStart can
 * show the activity's shared loading dialog, creating it the first time. onSuccess parses the
 * body, passes the list to showIndex, and stores the owner-verification flag both on the activity
 * and in its userInfo. onFinish dismisses the dialog and ends the pull-to-refresh animation. A
 * failed request shows an error toast and also ends the refresh.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.app.home.entity.CommunityStewardIndexResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CommunityIndexHandler extends AsyncHttpResponseHandler {
    final CommunityStewardActivity activity;
    /**
     * When false, onStart neither creates nor shows the loading dialog.
     */
    final boolean showDialog;

    CommunityIndexHandler(CommunityStewardActivity activity, boolean showDialog) {
        super();
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity.activity, R.string.get_data_error);
        activity.tenementRefreshView.onRefreshComplete();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
        activity.tenementRefreshView.onRefreshComplete();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog) {
            if (activity.loadingDialog == null) {
                activity.loadingDialog = new LoadingDialog(activity.activity);
            }
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        CommunityStewardIndexResponseEntity entity =
                CommunityStewardIndexResponseEntity.getInstance(content);
        if (entity == null) {
            ToastUtils.showToast(activity.activity, R.string.get_data_error);
        } else if ("0".equals(entity.getStatus())) {
            activity.showIndex(entity.getList());
            activity.verifyState = entity.getIs_yezhu();
            activity.userInfo.setVerifyYezhu(activity.verifyState);
            LogUtils.log("社区管家首页刷新是不是业主", activity.verifyState);
        }
    }
}
