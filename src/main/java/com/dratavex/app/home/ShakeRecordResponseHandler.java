/*
 * Response handler for one page of shake records. A response with code "200" passes its msg
 * payload to addRecords. Any other code shows a no-content toast on page 0 or a no-more-data toast
 * on later pages, and hides the footer. A null parse result is ignored. onFailure and onFinish
 * both hide the loading layout and end the pull-to-refresh animation if it is running.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.MyShakeRecordResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ShakeRecordResponseHandler extends AsyncHttpResponseHandler {

    private final OthersShakeRecordActivity shakeRecordActivity;

    ShakeRecordResponseHandler(OthersShakeRecordActivity activity) {
        super();
        this.shakeRecordActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("-中奖记录-", content);
        MyShakeRecordResponseEntity responseEntity = MyShakeRecordResponseEntity.getIntance(content);
        if (responseEntity != null) {
            if ("200".equals(responseEntity.getCode())) {
                shakeRecordActivity.addRecords(responseEntity.getMsg());
            } else {
                // page is 0 for the first page, as set by pull-to-refresh, so an empty result
                // there means no content at all rather than the end of the list.
                if (shakeRecordActivity.page == 0) {
                    ToastUtils.showToast(shakeRecordActivity, R.string.no_content_hint_str);
                } else {
                    ToastUtils.showToast(shakeRecordActivity, R.string.no_more_data);
                }
                shakeRecordActivity.footerProgressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(shakeRecordActivity, R.string.get_data_error);
        shakeRecordActivity.loadingLayout.setVisibility(View.GONE);
        shakeRecordActivity.footerProgressBar.setVisibility(View.GONE);

        // loopj calls onFinish after onFailure, so the isRefreshing check keeps onRefreshComplete
        // from running a second time.
        if (shakeRecordActivity.refreshListView.isRefreshing()) {
            shakeRecordActivity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        shakeRecordActivity.loadingLayout.setVisibility(View.GONE);
        if (shakeRecordActivity.refreshListView.isRefreshing()) {
            shakeRecordActivity.refreshListView.onRefreshComplete();
        }
    }
}
