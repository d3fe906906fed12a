/*
 * Handles a pull-down on the community news list: it resets paging to the first page and reloads.
 */
package com.dratavex.app.neighbor;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 小区资讯Activity-列表刷新事件
class CommunityNewsRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

	final CommunityNewsActivity activity;

	CommunityNewsRefreshListener(CommunityNewsActivity activity){
		this.activity=activity;
	}

	@Override
	public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
		// The page must be reset before loadNews so that the reload starts from page 0.
		activity.page = 0;
		activity.loadNews();
		
		// Without a network the indicator is closed at once. With a network this listener leaves
		// it open.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new CommunityNewsRefreshCompleteTask(this));
		}

	}

}
