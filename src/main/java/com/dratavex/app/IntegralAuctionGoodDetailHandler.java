package com.dratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

/**
 * Decides how the goods detail page shows its content once the detail request returns. For
 * msg.what 0 the reply is parsed into a Bundle. A non-empty "url" opens the common web view page
 * and closes this one; otherwise non-empty "content" HTML is rendered in the local WebView;
 * otherwise the empty layout is shown. Negative codes show short toasts.
 */
class IntegralAuctionGoodDetailHandler implements Handler.Callback {

    private final IntegralAuctionGoodDetailActivity activity;

    IntegralAuctionGoodDetailHandler(IntegralAuctionGoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                byte[] data = (byte[]) msg.obj;

                String showData = JsonUtils2.trimToJsonStart(new String(data));
                activity.logger.log("good_content---->" + showData);

                // A null Bundle, meaning nothing could be parsed, falls through to the empty
                // layout, the same as a detail with neither a url nor content.
                Bundle bundle = JsonUtils.parseIntegralAuctionGoodsDetailJson(showData);
                if (bundle != null) {
                    String url = bundle.getString("url");
                    String rich_content = bundle.getString("content");
                    // Example: url "" with content "<p>x</p>" skips the web view page and renders
                    // the HTML here, and both empty shows the empty layout.
                    if (!url.equals("") && url.length() > 0) {
                        Intent i = new Intent(activity, CommonWebViewActivity.class);
                        i.putExtra("url", url);
                        // "main" is passed to CommonWebViewActivity as its flag extra, and this
                        // page finishes right after, so back navigation skips it.
                        i.putExtra("flag", "main");
                        activity.startActivity(i);
                        activity.finish();
                    } else if (!rich_content.equals("") && rich_content.length() > 0) {
                        // The image server URL is used as the base, so relative links inside the
                        // HTML resolve against it.
                        activity.webView.loadDataWithBaseURL(UrlData.SERVER_IMAGE_URL, rich_content, "text/html", "utf-8", null);
                    } else {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case -1:
                ToastUtils.showToast(activity, R.string.network_is_disabled, Toast.LENGTH_SHORT);
                break;
            case -2:
                ToastUtils.showToast(activity, R.string.getdata_exception, Toast.LENGTH_SHORT);
                break;
            case -3:
                ToastUtils.showToast(activity, R.string.network_is_busy, Toast.LENGTH_SHORT);
                break;
        }

        // Only messages with arg1 0 hide the progress bar; any other arg1 value leaves it as it
        // is.
        if (msg.arg1 == 0) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // Returning true marks the message as handled, so the owning Handler's own handleMessage
        // is not called.
        return true;
    }
}
