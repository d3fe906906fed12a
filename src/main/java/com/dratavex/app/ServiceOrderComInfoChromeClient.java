package com.dratavex.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ServiceOrderComInfoChromeClient extends WebChromeClient {
    final ServiceOrderComInfoActivity activity;
    /**
     * This is the WebView given at construction. Its settings are changed in onProgressChanged,
     * not those of the callback argument.
     */
    final WebView view;

    ServiceOrderComInfoChromeClient(ServiceOrderComInfoActivity activity, WebView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 percent the progress bar is hidden through the activity's handler, and network
        // images are allowed to load.
        if (newProgress == 100) {
            Message msg = activity.handler.obtainMessage();
            msg.arg1 = 1;
            activity.handler.sendMessage(msg);
            this.view.getSettings().setBlockNetworkImage(false);
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Asks the user each time. The last invoke argument, false, means the answer is not retained
     * for the origin. The dialog cannot be cancelled, so the callback always gets an answer.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
