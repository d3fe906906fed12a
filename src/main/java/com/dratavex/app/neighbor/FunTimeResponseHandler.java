/*
 * Applies a page of the fun-time list to FunTimeActivity. Status "0" hands the happylist to
 * showList and may announce earned points. Another status hides the footer spinner, and a null
 * parse shows a no-more-data toast. onFailure and onFinish both hide the loading and footer views
 * and end any running pull-to-refresh, so the screen settles however the request ends.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.FunTimeEntityResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class FunTimeResponseHandler extends AsyncHttpResponseHandler {
    final FunTimeActivity activity;

    FunTimeResponseHandler(FunTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        FunTimeEntityResponseEntity entity = FunTimeEntityResponseEntity.getInstance(content);
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                activity.showList(entity.getHappylist());
                // A score in the response means points were earned. A toast tells the user, and
                // the "com.dratavex.add.score" broadcast passes the score on to receivers.
                if (entity.getScore() != null) {
                    ToastUtils.showToast(activity, "增加" + entity.getScore() + "积分");
                    Intent intent = new Intent();
                    intent.putExtra("score", entity.getScore());
                    intent.setAction("com.dratavex.add.score");
                    activity.sendBroadcast(intent);
                }
            } else {
                activity.footerProgress.setVisibility(View.GONE);
            }
        } else {
            // A body that cannot be parsed is reported as no more data rather than as an error.
            ToastUtils.showToast(activity, R.string.no_more_data);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.footerProgress.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.get_data_failure);
        // onRefreshComplete runs only while refreshing, so paging loads that never started a
        // refresh leave that state alone.
        if (activity.refreshView.isRefreshing()) {
            activity.refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.footerProgress.setVisibility(View.GONE);
        if (activity.refreshView.isRefreshing()) {
            activity.refreshView.onRefreshComplete();
        }
    }
}
