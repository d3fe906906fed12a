/*
 * Chrome client for the info screen's WebView. It turns network image loading back on once a page
 * reaches full progress. Before a page gets location access, it asks the user in a dialog.
 */
package com.dratavex.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InfoWebChromeClient extends WebChromeClient {
    final WebView webView;
    final CitizenWindowInfoActivity activity;

    InfoWebChromeClient(CitizenWindowInfoActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // Images blocked while the page loads are allowed once progress reaches 100.
            webView.getSettings().setBlockNetworkImage(false);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The arguments are origin, allow and retain. OK grants access for this
                        // request only, because retain is false, so the prompt can appear again.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
        // show() returns at once, so this method returns before the user chooses. The callback is
        // answered later from the dialog listeners.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
