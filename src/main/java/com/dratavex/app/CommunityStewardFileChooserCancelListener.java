/*
 * When CommunityStewardWebViewActivity's picture dialog is cancelled, answers the pending upload
 * callback with null and clears it. uploadCallback must be set before the dialog can be cancelled.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class CommunityStewardFileChooserCancelListener implements DialogInterface.OnCancelListener {

    final CommunityStewardWebViewActivity activity;

    CommunityStewardFileChooserCancelListener(CommunityStewardWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.uploadCallback.onReceiveValue(null);
        activity.uploadCallback = null;
    }

}
