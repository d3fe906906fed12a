/*
 * Receives the result of PersonalDynamicActivity's list request. A parsed status of 0 appends the
 * returned list through appendEntities. Any other status hides the footer spinner and shows a
 * no-more-data toast, and a null parse result does nothing. onFailure and onFinish both hide the
 * loading layout and end a running pull-to-refresh, and failure also hides the footer spinner.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.PersonalDynamicResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PersonalDynamicResponseHandler extends AsyncHttpResponseHandler {
    final PersonalDynamicActivity activity;

    PersonalDynamicResponseHandler(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        PersonalDynamicResponseEntity callback = PersonalDynamicResponseEntity.getInstance(content);
        // A null entity is skipped silently, and the loading indicators are still cleared in
        // onFinish.
        if (callback != null) {
            if (callback.getStatus() == 0) {
                activity.appendEntities(callback.getList());
            } else {
                activity.footerProgress.setVisibility(View.GONE);
                ToastUtils.showToast(activity, R.string.no_more_data);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        // The check means a page load started by scrolling, with no pull in progress, leaves the
        // refresh view alone.
        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        if (activity.refreshList.isRefreshing()) {
            activity.refreshList.onRefreshComplete();
        }
    }
}
