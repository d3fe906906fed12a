/*
 * Chrome client for JiaoFeiWebviewActivity's WebView. When page progress reaches 100, it signals
 * the activity's handler to close the loading dialog and turns network image blocking off.
 * Geolocation prompts go to DialogHelper.askLocation.
 */
package com.dratavex.app.home;

import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.dratavex.utils.DialogHelper;

/**
 * 网络加载头部事件
 */

class WebChromeEventClient extends WebChromeClient {

    final JiaoFeiWebviewActivity activity;
    final WebView webView;

    WebChromeEventClient(JiaoFeiWebviewActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView网页 数据加载完成
        if (newProgress == 100) {
            Message msg = activity.handler.obtainMessage();
            // arg1 1 is the value WebProgressHandler matches to dismiss the loading dialog.
            msg.arg1 = 1;
            activity.handler.sendMessage(msg);
            // Turning image blocking off only at 100 lets network images load once the page itself
            // is done.
            webView.getSettings().setBlockNetworkImage(false);
        }
        super.onProgressChanged(view, newProgress);
    }

    // 地理位置
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {

        DialogHelper.askLocation(activity, origin, callback);
        // The base call runs after askLocation, which receives the same callback to answer.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

}
