/*
 * Fills the auction history detail page from a request result. msg.what 0 carries the reply as a
 * String, which is trimmed, parsed into the activity's detail data and passed to bindData. When
 * the detail holds a list, that list is shown through a comment adapter created with the flag
 * true, where the comment page passes false. Each negative code ends the refresh and shows a
 * toast.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;

import com.dratavex.R;
import com.dratavex.adapter.IntegralCommentAdapter;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

class IntegralAuctionHistoryDetailHandler implements Handler.Callback {

    private final IntegralAuctionHistoryDetailActivity activity;

    IntegralAuctionHistoryDetailHandler(IntegralAuctionHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                activity.refreshListView.onRefreshComplete();
                String data = (String) msg.obj;
                data = JsonUtils2.trimToJsonStart(data);
                activity.logger.log("data---->" + data);
                activity.detailData = JsonUtils.parseIntegralAuctionHistoryDetailJson(data);
                if (activity.detailData != null) {
                    activity.bindData(activity.detailData);
                    // A detail with a null or empty list clears the adapter, so rows from an
                    // earlier load are not shown.
                    if (activity.detailData.getList() != null && activity.detailData.getList().size() > 0) {
                        activity.detailAdapter = new IntegralCommentAdapter(activity, activity.detailData.getList(), true);
                        activity.listView.setAdapter(activity.detailAdapter);
                    } else {
                        activity.listView.setAdapter(null);
                    }
                } else {
                    ToastUtils.showToast(activity, R.string.no_data_found);
                }
                break;
            case -1:
                activity.refreshListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.network_is_disabled);
                break;
            case -2:
                activity.refreshListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.getdata_exception);
                break;
            case -3:
                activity.refreshListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.network_is_busy);
                break;
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }
}
