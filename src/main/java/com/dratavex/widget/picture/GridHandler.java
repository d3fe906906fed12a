/*
 * Shows a toast stating the selection limit when message 0 arrives, choosing the number by the
 * screen's flag. The numbers in the texts, 5, 6, 3 and 4, match ImageSelection's EVALUATE,
 * PUBLISH, TESCO and DEFAULT caps, so changing a cap means changing its text here; other message
 * codes are ignored.
 */
package com.dratavex.widget.picture;

import android.os.Handler;
import android.os.Message;

import com.dratavex.utils.ToastUtils;

class GridHandler extends Handler {
    final ImageGridActivity activity;


    GridHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                if (activity.flag.equals("evaluate")) {
                    ToastUtils.showToast(activity, "最多选择5张图片");
                } else if (activity.flag.equals("publishinfo")) {
                    ToastUtils.showToast(activity, "最多选择6张图片");
                } else if (activity.flag.equals("TESCO_GOOD_EVALUATE")) {
                    ToastUtils.showToast(activity, "最多选择3张图片");
                } else {
                    ToastUtils.showToast(activity, "最多选择4张图片");
                }
                break;

            default:
                break;
        }

    }
}
