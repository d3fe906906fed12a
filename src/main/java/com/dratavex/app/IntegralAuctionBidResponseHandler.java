/*
 * Receives the server's reply to a bid on the auction detail page. On success it broadcasts a
 * "com.dratavex.update" intent, parses the JSON status and has the activity show it. onFinish,
 * which the HTTP library calls after success or failure, re-enables offers and hides the progress
 * bar.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

import com.dratavex.utils.ToastUtils;

class IntegralAuctionBidResponseHandler extends AsyncHttpResponseHandler {

    private final IntegralAuctionDetailActivity activity;

    IntegralAuctionBidResponseHandler(IntegralAuctionDetailActivity activity) {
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
        activity.offerReady = true;
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        activity.logger.info("出价结果：" + content);

        // The broadcast goes out before parsing, so receivers are told even when the reply cannot
        // be parsed.
        activity.sendBroadcast(new Intent("com.dratavex.update"));
        try {
            JSONObject json = new JSONObject(content);
            // "status" must be a numeric string; a missing key or non-numeric value lands in the
            // catch, and onFinish then re-enables offers.
            activity.showOfferStatus(Integer.valueOf(json.getString("status")));
            activity.offerReady = true;
            activity.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
