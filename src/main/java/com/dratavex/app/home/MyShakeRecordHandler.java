/*
 * Handles one page of the record list for MyShakeRecordActivity. The activity's page field decides
 * how an empty result is shown: page 0 shows the no-record text, while later pages toast that
 * there is no more data and hide the footer progress bar. onFinish hides the loading layout and
 * ends any pull-to-refresh that is running.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.MyShakeRecordResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MyShakeRecordHandler extends AsyncHttpResponseHandler {
    final MyShakeRecordActivity activity;

    MyShakeRecordHandler(MyShakeRecordActivity myShakeRecordActivity) {
        super();
        activity = myShakeRecordActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("-中奖记录-", content);
        MyShakeRecordResponseEntity entity = MyShakeRecordResponseEntity.getIntance(content);
        // On the first page an unparsable body only reveals the no-record text, with no toast. On
        // any later page it toasts and hides the footer, which ends the visible paging.
        if (activity.page == 0) {
            if (entity == null) {
                activity.noRecordText.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (entity == null) {
                ToastUtils.showToast(activity, R.string.no_more_data);
                activity.footerProgressBar.setVisibility(View.GONE);
                return;
            }
        }

        // Only code "200" passes msg to appendRecords and hides the empty text.
        if ("200".equals(entity.getCode())) {
            activity.appendRecords(entity.getMsg());
            // The footer progress bar is not hidden on success here.
            activity.noRecordText.setVisibility(View.GONE);
        } else {
            // A code other than "200" is treated as nothing to show; on page 0 it also reveals the
            // no-record text.
            if (activity.page == 0) {
                ToastUtils.showToast(activity, R.string.no_content_hint_str);
                activity.noRecordText.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(activity, R.string.no_more_data);
            }
            activity.footerProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable error, String msg) {
        super.onFailure(error, msg);
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgressBar.setVisibility(View.GONE);

        // The isRefreshing check skips onRefreshComplete when no pull-to-refresh is in progress,
        // for example when a load was started by scrolling to the bottom.
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshListView.isRefreshing()) {
            activity.refreshListView.onRefreshComplete();
        }
    }
}
