/*
 * Dialog button listener for FangKeTongXingNextActivity that shares the visitor pass card through
 * ShareHelper with the activity's shareService, buildShareText and a fixed title. It captures
 * cardLayout only after a QR bitmap exists, and it reports a missing QR code or a failed capture
 * with a toast.
 */
package com.dratavex.app;

import android.content.DialogInterface;

import com.dratavex.utils.ShareHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;

//选择分享方式
class ShareVisitPassDialogListener implements DialogInterface.OnClickListener {
    final FangKeTongXingNextActivity activity;

    ShareVisitPassDialogListener(final FangKeTongXingNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only the right button shares. Other choices do nothing. Sharing needs a QR
        // bitmap first, and the card capture is kept in shareBitmap.
        if (which == MessageDialog.RIGHT_BUTTON) {
            if (activity.qrBitmap != null) {
                // shareBitmap is overwritten on every share, so a failed capture leaves it null
                // instead of keeping an image from an earlier share.
                activity.shareBitmap = activity.captureView(activity.cardLayout);
                if (activity.shareBitmap != null) {
                    ShareHelper.shareWithBitmapDefaultUrl(activity.shareService,
                            activity, activity.buildShareText(), "访客通行证",
                            activity.shareBitmap);
                } else {
                    ToastUtils.showToast(activity, "生成通行证失败");
                }
            } else {
                ToastUtils.showToast(activity, "请先生成二维码");
            }
        }
    }
}
