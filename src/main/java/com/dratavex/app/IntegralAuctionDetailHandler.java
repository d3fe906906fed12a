/*
 * Handles replies for the auction detail page. Before looking at the result, msg.arg1 says which
 * action finished: 0 sets offerEnabled, 1 sets offerReady, and the progress bar is hidden for
 * every message. msg.what then either picks a toast for a negative failure code or, for 0, parses
 * the detail and shows it.
 */
package com.dratavex.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

class IntegralAuctionDetailHandler implements Handler.Callback {

    private final IntegralAuctionDetailActivity activity;

    IntegralAuctionDetailHandler(IntegralAuctionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 == 0) {
            activity.offerEnabled = true;
        } else if (msg.arg1 == 1) {
            activity.offerReady = true;
        }
        activity.progressBar.setVisibility(View.GONE);

        switch (msg.what) {
            case -1:
                ToastUtils.showToast(activity, R.string.network_is_disabled);
                break;

            case -2:
                ToastUtils.showToast(activity, R.string.getdata_exception);
                break;
            case -3:
                ToastUtils.showToast(activity, R.string.network_is_busy);
                break;

            case 0:
                byte[] data = (byte[]) msg.obj;
                String showData = JsonUtils2.trimToJsonStart(new String(data));
                activity.logger.info("data---->" + showData);
                // The parser returns the auction state through this one-element array, alongside
                // the entity it returns directly.
                int[] p = new int[1];
                activity.entity = JsonUtils.parseIntegralAuctionDetailJson(showData, p);
                // The state is copied even when the entity comes back null.
                activity.auctionState = p[0];
                if (activity.entity != null) {
                    activity.showDetail(activity.entity);
                    // The flag is cleared after the toast, so later loads that are not refreshes
                    // do not show it again.
                    if (activity.refreshing) {
                        ToastUtils.showToast(activity, R.string.refresh_success);
                        activity.refreshing = false;
                    }
                }
                break;

            case 1:
                data = (byte[]) msg.obj;
                Bundle bundle;
                showData = JsonUtils2.trimToJsonStart(new String(data));
                activity.logger.info("data---->" + showData);
                bundle = new Bundle();
                break;
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }
}
