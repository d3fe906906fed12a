/*
 * Runnable posted by LocalCityRefreshListener that ends the pull-to-refresh on LocalCityActivity's
 * refreshView.
 */
package com.dratavex.app;

class RefreshCompleteRunnable2 implements Runnable {
        final LocalCityRefreshListener listener;

        RefreshCompleteRunnable2(LocalCityRefreshListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.activity.refreshView.onRefreshComplete();
        }
    }
