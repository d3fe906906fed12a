/*
 * Turns the result of a comment request into the comment page's list. msg.what 0 carries the raw
 * response as bytes, which are decoded, trimmed to the JSON start and parsed into the activity's
 * comment list. Each negative code stops the pull-to-refresh and shows a matching toast.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;

import com.dratavex.R;
import com.dratavex.adapter.IntegralCommentAdapter;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

class IntegralAuctionCommentHandler implements Handler.Callback {

    private final IntegralAuctionCommentActivity activity;

    IntegralAuctionCommentHandler(IntegralAuctionCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                activity.pullListView.onRefreshComplete();
                // No charset is given, so the bytes are decoded with the platform default charset.
                byte[] data = (byte[]) msg.obj;
                String showData = JsonUtils2.trimToJsonStart(new String(data));
                activity.logger.log("data---->" + showData);
                activity.commentList = JsonUtils.parseIntegralAuctionCommentJson(showData);
                // On a null or empty result the current adapter stays in place and only a no-data
                // toast is shown, so earlier comments remain visible.
                if (activity.commentList != null && activity.commentList.size() > 0) {
                    activity.commentAdapter = new IntegralCommentAdapter(activity, activity.commentList, false);
                    activity.listView.setAdapter(activity.commentAdapter);
                } else {
                    ToastUtils.showToast(activity, R.string.no_data_found);
                }
                break;
            case -1:
                activity.pullListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.network_is_disabled);
                break;
            case -2:
                activity.pullListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.getdata_exception);
                break;
            case -3:
                activity.pullListView.onRefreshComplete();
                ToastUtils.showToast(activity, R.string.network_is_busy);
                break;
        }
        // Returning false lets the owning Handler's own handleMessage run as well.
        return false;
    }
}
