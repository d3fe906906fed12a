/*
 * WebView client that shows a loading dialog from page start until page finish. The dialog is
 * created on first need and reused. With no network at page start it shows a toast and hides the
 * WebView instead, and no dialog appears.
 */
package com.dratavex.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;

public class WebLoadingClient extends WebViewClient {


    private LoadingDialog loadingDialog;
    protected Activity activity;

    public WebLoadingClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToast(activity, R.string.network_is_disabled);
            view.setVisibility(View.GONE);
        } else {
            // Every start with network makes the view visible again, undoing an earlier offline
            // hide.
            view.setVisibility(View.VISIBLE);
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


}
