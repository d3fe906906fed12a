/*
 * When CommonWebViewActivity's picture dialog is cancelled, answers the pending upload callback
 * with null so the WebView's file request ends empty, then clears the field. uploadCallback must
 * be set before the dialog can be cancelled.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class CommonWebFileChooserCancelListener implements DialogInterface.OnCancelListener {

    final CommonWebViewActivity activity;

    CommonWebFileChooserCancelListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.uploadCallback.onReceiveValue(null);
        activity.uploadCallback = null;
    }

}
