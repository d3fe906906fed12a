/*
 * Handles the responses to a paged list request for LevelThreeActivity and writes its results
 * straight into that activity's fields. onStart raises the loading flag. onSuccess parses the body
 * and either passes the result to onDataLoaded or shows a toast that depends on the page number.
 * onFailure shows an error toast and hides the progress views. onFinish, which the library calls
 * after success or failure, clears the flag and ends any pull-to-refresh.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.HouseholdResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 列表接口数据处理
 */
class HouseholdListHandler extends AsyncHttpResponseHandler {

    final LevelThreeActivity activity;

    HouseholdListHandler(LevelThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the request runs so the scroll listener will not start another page load
        // while this one is pending.
        activity.isLoading = true;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.log("--tab 精美软装--", content);

        // If parsing yields null nothing happens here, though onFinish still hides the loading
        // layout.
        HouseholdResponseEntity entity = HouseholdResponseEntity.getIntance(content);
        if (entity != null) {
            // Only status "0" passes the result on; any other status is treated as no data.
            if ("0".equals(entity.getStatus())) {
                activity.onDataLoaded(entity.getRes());
            } else {
                // On page 0 the toast says there is no content at all; on later pages it says
                // there is no more data.
                if (activity.pageNumber == 0) {
                    ToastUtils.showToast(activity, R.string.no_content_hint_str);
                } else {
                    ToastUtils.showToast(activity, R.string.no_more_data);
                }
                activity.footerProgress.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_error);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        // onRefreshComplete is called only while a refresh is actually showing.
        if (activity.refreshGrid.isRefreshing()) {
            activity.refreshGrid.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clearing the flag here covers both success and failure, so scrolling can trigger loads
        // again.
        activity.isLoading = false;
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshGrid.isRefreshing()) {
            activity.refreshGrid.onRefreshComplete();
        }
    }
}
