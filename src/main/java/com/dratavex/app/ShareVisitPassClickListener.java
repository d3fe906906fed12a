/*
 * Shares the visitor pass card from a FangKeTongXingActivity. A click goes ahead only once
 * qrBitmap exists. It then captures cardLayout as a bitmap and hands it, along with buildShareText
 * and a fixed title, to ShareHelper using the activity's shareService. A toast is shown instead
 * when the QR bitmap or the capture is missing.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.view.View;

import com.dratavex.utils.ShareHelper;
import com.dratavex.utils.ToastUtils;

//分享访客通行证
class ShareVisitPassClickListener implements View.OnClickListener {
    final FangKeTongXingActivity activity;

    ShareVisitPassClickListener(final FangKeTongXingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (activity.qrBitmap != null) {
            // The capture is held in a local variable and is not kept on the activity after the
            // share call.
            Bitmap bitmap = activity.captureView(activity.cardLayout);
            if (bitmap != null) {
                ShareHelper.shareWithBitmapDefaultUrl(activity.shareService, activity,
                        activity.buildShareText(), "访客通行证", bitmap);
            } else {
                ToastUtils.showToast(activity, "生成通行证失败");
            }
        } else {
            ToastUtils.showToast(activity, "请先生成二维码");
        }
    }
}
