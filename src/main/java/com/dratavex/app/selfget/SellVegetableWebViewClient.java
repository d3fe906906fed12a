/*
 * Relays WebView page events to SellVegetableWebViewActivity by writing its fields directly.
 * onPageStarted sets loading, shows a shared progress dialog and switches refresh to a stop icon;
 * onPageFinished reverses that, enables back and forward from history, and turns on image loading
 * left off before KitKat. Clicked links stay in the same view.
 */
package com.dratavex.app.selfget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavex.R;
import com.dratavex.app.shopping.entity.LeGouJsObject;
import com.dratavex.widget.dialog.LoadingDialog;

class SellVegetableWebViewClient extends WebViewClient {
    final SellVegetableWebViewActivity activity;

    SellVegetableWebViewClient(SellVegetableWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The link loads in this view, with the bridge only if the app's server serves it.
        LeGouJsObject.bindTo(view, url, activity.jsObject);
        // False lets the WebView load the URL itself, so navigation never leaves this activity.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loading = true;
        // The dialog is created on the first page start and reused for every later load.
        if (activity.progressDialog == null) {
            activity.progressDialog = new LoadingDialog(activity.activity);
        }
        try {
            activity.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.refreshButton.setBackgroundResource(R.drawable.refresh_stop_bg);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.refreshButton.setBackgroundResource(R.drawable.selector_web_refresh);
        activity.loading = false;
        activity.backButton.setEnabled(activity.webView.canGoBack());
        activity.forwardButton.setEnabled(activity.webView.canGoForward());
        // After the first finished page this stays true, so the switch happens once.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }
}
