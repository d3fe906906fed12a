/*
 * When CommonWebViewActivity2's picture dialog is cancelled, ends any pending file request by
 * answering whichever callback is set with null and then clearing it: the old-style uploadMessage,
 * the Lollipop-style filePathCallbackLollipop, or both.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class CommonWebFileChooserCancelListener2 implements DialogInterface.OnCancelListener {

    final CommonWebViewActivity2 activity;

    CommonWebFileChooserCancelListener2(CommonWebViewActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Each callback is checked for null on its own, so a cancel with nothing pending does
        // nothing.
        if (activity.uploadMessage != null) {
            activity.uploadMessage.onReceiveValue(null);
            activity.uploadMessage = null;
        }
        if (activity.filePathCallbackLollipop != null) {
            activity.filePathCallbackLollipop.onReceiveValue(null);
            activity.filePathCallbackLollipop = null;
        }
    }

}
