/*
 * Click listener for IntegralAuctionHistoryDetailActivity whose onClick does nothing.
 */
package com.dratavex.app;

import android.view.View;

/** 空操作 */
class NoOpClickListener implements View.OnClickListener {
		final IntegralAuctionHistoryDetailActivity activity;

		NoOpClickListener(IntegralAuctionHistoryDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
		}
	}
