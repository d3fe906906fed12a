/*
 * Receives the auction detail request's reply. onSuccess trims the body to the JSON start, parses
 * it into the activity's entity and auction state, and shows the detail. A failure shows a toast,
 * and onFinish dismisses the loading dialog after either outcome.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class IntegralAuctionDetailResponseHandler extends AsyncHttpResponseHandler {

    private final IntegralAuctionDetailActivity activity;

    IntegralAuctionDetailResponseHandler(IntegralAuctionDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFailure(Throwable error, String responseString) {
        super.onFailure(error, responseString);
        ToastUtils.showToast(activity, "请求失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.logger.info("积分拍卖详细：" + content);

        String showData = JsonUtils2.trimToJsonStart(content);
        activity.logger.info("data---->" + showData);
        // The parser writes the auction state into p[0], and it is copied to the activity whether
        // or not an entity was parsed.
        int[] p = new int[1];
        activity.entity = JsonUtils.parseIntegralAuctionDetailJson(showData, p);
        activity.auctionState = p[0];
        // The dialog is dismissed here as well as in onFinish, so it is already gone when the
        // detail is drawn.
        activity.loadingDialog.dismiss();
        if (activity.entity != null) {
            activity.showDetail(activity.entity);

            if (activity.entity != null) {
                activity.showDetail(activity.entity);
                // The flag is cleared after the toast, so only the first load after a refresh
                // reports success.
                if (activity.refreshing) {
                    ToastUtils.showToast(activity, R.string.refresh_success);
                    activity.refreshing = false;
                }
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.refresh_failed));
            }
        }
    }
}
