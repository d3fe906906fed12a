/*
 * Turns the outcome of an auction list request into UI state on the Handler's thread. msg.what 0
 * carries the raw response as a String, which is trimmed to the JSON start, parsed and stored on
 * the activity, where the item click listener later reads it by position. Each negative code is a
 * failure kind that ends the pull-to-refresh, closes the loading dialog and shows its own toast.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.adapter.IntegralAuctionAdapter;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

class IntegralAuctionActivityHandler implements Handler.Callback {

    private final IntegralAuctionActivity activity;

    IntegralAuctionActivityHandler(IntegralAuctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                activity.refreshListView.onRefreshComplete();
                activity.loadingDialog.dismiss();
                String data = (String) msg.obj;
                data = JsonUtils2.trimToJsonStart(data);
                activity.logger.log("data---->" + data);
                activity.auctionList = JsonUtils.parseIntegralAuctionJson(data);
                // A null or empty parse result clears the adapter, so rows from an earlier load
                // disappear, and shows the no-content view instead.
                if (activity.auctionList!= null && activity.auctionList.size() > 0) {
                    activity.noContentView.setVisibility(View.GONE);
                    activity.auctionAdapter = new IntegralAuctionAdapter(activity, activity.auctionList, activity.listView);
                    activity.listView.setAdapter(activity.auctionAdapter);
                }else{
                    activity.listView.setAdapter(null);
                    activity.noContentView.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                activity.refreshListView.onRefreshComplete();
                activity.loadingDialog.dismiss();
                ToastUtils.showToast(activity, R.string.network_is_disabled);
                break;
            case -2:
                activity.refreshListView.onRefreshComplete();
                activity.loadingDialog.dismiss();
                ToastUtils.showToast(activity, R.string.getdata_exception);
                break;
            case -3:
                activity.refreshListView.onRefreshComplete();
                activity.loadingDialog.dismiss();
                ToastUtils.showToast(activity, R.string.network_is_busy);
                break;
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }
}
