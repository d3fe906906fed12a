/*
 * Click listener that shares the pass from FangKeTongXingNextActivity. With a QR bitmap present,
 * it captures cardLayout into activity.shareBitmap and passes that to ShareHelper with
 * buildShareText and a fixed title. With no QR bitmap, or a null capture, it shows a toast
 * instead.
 */
package com.dratavex.app;

import android.view.View;

import com.dratavex.utils.ShareHelper;
import com.dratavex.utils.ToastUtils;

//分享访客通行证
class ShareVisitPassNextClickListener implements View.OnClickListener {
    final FangKeTongXingNextActivity activity;

    ShareVisitPassNextClickListener(
                                    final FangKeTongXingNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.qrBitmap != null) {

            // Each click replaces shareBitmap, so a null capture also clears any image left from
            // an earlier share.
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
