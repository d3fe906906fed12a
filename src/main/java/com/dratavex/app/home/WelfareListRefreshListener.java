/*
 * Reloads the welfare list from page 0 on pull to refresh. Without a network it also posts a task
 * to the refresh view, which runs after this callback returns and ends the refresh and the loading
 * layout.
 */
package com.dratavex.app.home;

import android.widget.ListView;

import com.dratavex.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WelfareListRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

	final MyWelfareListActivity activity;

	WelfareListRefreshListener(MyWelfareListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		activity.page = 0;
		activity.loadWelfares();

		// 若无可用网络，则在下一帧停止刷新
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			refreshView.post(new WelfareListRefreshCompleteTask(this));
		}
	}

}
