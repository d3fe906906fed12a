/*
 * Runnable for the record-details screen that ends the list's pull-to-refresh animation and shows
 * the network-disabled toast; both touch views, so it must run on the UI thread.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;

class RecordDetailsNetworkDisabledTask implements Runnable {

    private final RecordDatailsActivity recordActivity;

    RecordDetailsNetworkDisabledTask(RecordDatailsActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public void run() {
        recordActivity.pullRefreshList.onRefreshComplete();
        ToastUtils.showToast(recordActivity.hostActivity,
                R.string.network_is_disabled);
    }
}
