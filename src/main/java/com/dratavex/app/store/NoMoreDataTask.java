package com.dratavex.app.store;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.ToastUtil;

class NoMoreDataTask implements Runnable {
    final NearStoreListActivity activity;

    NoMoreDataTask(NearStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the footer loader and tells the user there are no more pages; any error is logged
        // through defaultLogger.
        try {
            activity.footerProgress.setVisibility(View.GONE);
            ToastUtil.showToast(activity.context, R.string.no_more_data);
        } catch (Exception e) {
            activity.defaultLogger.logError(e);
        }
    }
}
