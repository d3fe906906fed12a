/*
 * Handles each page of the news list request from YanzhaoNewsActivity. On start, a footer spinner
 * appears only when the list already has items. On success with status "0" the rows are appended;
 * otherwise page 0 shows an empty message and later pages a no-more-data toast. A network failure
 * gives a toast. onFinish then resets the loading layout, the pull-to-refresh state and the
 * footer, whatever the outcome.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.DiscoveryListEntityResponse;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NewsListResponseHandler extends AsyncHttpResponseHandler {
    final YanzhaoNewsActivity activity;

    NewsListResponseHandler(YanzhaoNewsActivity newsActivity) {
        super();
        activity = newsActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // An empty adapter means a first load, which uses the full loading layout, so the footer
        // spinner is kept for paging.
        if (activity.newsAdapter.getCount() != 0) {
            activity.footerProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        DiscoveryListEntityResponse resultEntity = DiscoveryListEntityResponse
                .getInstance(content);
        // A null entity from an unparsable body leaves the list as it is; only the onFinish
        // cleanup runs.
        if (resultEntity != null) {
            if ("0".equals(resultEntity.getStatus())) {
                activity.emptyText.setVisibility(View.GONE);
                activity.appendNews(resultEntity.getData());
            } else if (activity.page == 0) {
                activity.emptyText.setText("没有新闻");
                activity.emptyText.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(activity, R.string.no_more_data);
            }

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_failure);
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
