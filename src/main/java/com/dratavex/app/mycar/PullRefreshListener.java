/*
 * Pull-to-refresh handler for the payment screen. It stops the running countdown, then reloads the
 * pay detail; after a successful reply, PayDetailHandler starts the countdown again with the new
 * expiry.
 */
package com.dratavex.app.mycar;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        final StopCarOrderPlaymentActivity activity;

        PullRefreshListener(StopCarOrderPlaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            activity.countdownView.stop();
            activity.loadPayDetail();
        }
    }
