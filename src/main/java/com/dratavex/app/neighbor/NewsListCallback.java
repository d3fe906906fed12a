/*
 * Handles one page of the news list for CommunityNewsActivity and shares its state. page counts
 * the loaded pages, newsPages holds them as a list of lists, and savedIndex and savedOffset
 * restore the scroll position after a page is added. onFinish hides the loading layout and the
 * footer spinner and ends any pull-to-refresh, so a new load can start after any outcome.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.CommunityNewsEntity;
import com.dratavex.entity.CommunityNewsResponseEntity;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

/**
 * 社区新闻列表的请求回调：page 0 replaces the pages shown, later pages are appended; an empty page
 * says there is no more.
 */
class NewsListCallback extends AsyncHttpResponseHandler {
	final CommunityNewsActivity activity;

	NewsListCallback(CommunityNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		CommunityNewsResponseEntity response = CommunityNewsResponseEntity.getInstance(content);
		if (response == null) {
			ToastUtil.showToast(activity, R.string.get_data_failure);
			return;
		}
		ArrayList<ArrayList<CommunityNewsEntity>> news = response.getNews();
		// A bad status, a null list and an empty list are handled alike: silent on page 0, and a
		// no-more-data toast on later pages.
		if (!"0".equals(response.getStatus()) || news == null || news.isEmpty()) {
			if (activity.page > 0) {
				ToastUtil.showToast(activity, R.string.no_more_data);
			}
			return;
		}
		if (activity.page == 0) {
			activity.newsPages.clear();
		}
		// page advances only on a non-empty reply, so a failed or empty request asks for the same
		// page again; after page 0 loads, page becomes 1.
		activity.page++;
		activity.newsPages.addAll(news);
		activity.adapter.notifyDataSetChanged();
		// Setting the selection after notifyDataSetChanged puts the saved row back at its saved
		// offset.
		activity.listView.setSelectionFromTop(activity.savedIndex, activity.savedOffset);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtil.showToast(activity, R.string.get_data_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.loadingLayout.setVisibility(View.GONE);
		activity.footerProgress.setVisibility(View.GONE);
		// The check ends a pull-to-refresh only if one is running, since paging from the footer
		// does not start one.
		if (activity.refreshView.isRefreshing()) {
			activity.refreshView.onRefreshComplete();
		}
	}
}
