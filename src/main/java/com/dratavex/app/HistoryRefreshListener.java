/*
 * Pull-to-refresh listener that reloads the auction history detail by calling loadHistoryDetail
 * with 0 on each pull.
 */
package com.dratavex.app;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 下拉刷新 */
class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener {
		final IntegralAuctionHistoryDetailActivity activity;

		HistoryRefreshListener(IntegralAuctionHistoryDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			activity.loadHistoryDetail(0);
		}
	}
