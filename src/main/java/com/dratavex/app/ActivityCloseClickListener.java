/*
 * Click listener that closes IntegralAuctionHistoryDetailActivity by calling finish on any click.
 */
package com.dratavex.app;

import android.view.View;

/** 关闭 */
class ActivityCloseClickListener implements View.OnClickListener {
		final IntegralAuctionHistoryDetailActivity activity;

		ActivityCloseClickListener(IntegralAuctionHistoryDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
