/*
 * WebChromeClient for the goods detail web page. It unblocks network images once a page reports
 * full progress. It answers a page's geolocation request through a dialog and passes the user's
 * choice back to WebView without asking WebView to remember it.
 */
package com.dratavex.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IntegralAuctionGoodDetailChromeClient extends WebChromeClient {

    private final IntegralAuctionGoodDetailActivity activity;
    private final WebView webView;

    IntegralAuctionGoodDetailChromeClient(IntegralAuctionGoodDetailActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Network images are unblocked only when progress reaches 100, meaning the page has
        // finished loading.
        if (newProgress == 100) {
            webView.getSettings().setBlockNetworkImage(false);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // These final copies let the anonymous listeners below capture the origin and the
        // callback.
        final String requestOrigin = origin;
        final GeolocationPermissions.Callback permissionCallback = callback;
        new AlertDialog.Builder(activity)
                .setMessage(requestOrigin + " 请求获取您的位置信息，是否允许？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The arguments are origin, allow and retain. Passing false for retain
                        // means WebView keeps no record of the answer, so a later request prompts
                        // again.
                        permissionCallback.invoke(requestOrigin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog counts as a refusal, so the page gets an answer on
                        // every path out of the dialog.
                        permissionCallback.invoke(requestOrigin, false, false);
                    }
                })
                .show();
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
