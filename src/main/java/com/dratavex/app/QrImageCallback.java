/*
 * Turns messages about a QR code request into UI on AppErWeiMaActivity. Message what 0 carries the
 * raw response bytes, from which a picture path is parsed and shown in qrImageView. Message what
 * -1, -2 and -3 show the network-disabled, data-error and network-busy toasts. The loading bar is
 * hidden separately, driven by arg1.
 */
package com.dratavex.app;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.JsonUtils2;
import com.dratavex.utils.ToastUtils;

class QrImageCallback implements Handler.Callback {

    private final AppErWeiMaActivity activity;

    QrImageCallback(AppErWeiMaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                byte[] responseData = (byte[]) msg.obj;
                // The byte-to-String conversion uses the platform default charset.
                String jsonString = new String(responseData);
                // Text before the start of the JSON is trimmed off before parsing.
                jsonString = JsonUtils2
                        .trimToJsonStart(jsonString);
                activity.logger.info("picurl---->" + jsonString);
                String picUrl = JsonUtils.parseErWeiMaJson(jsonString);
                // A null path means the JSON could not be parsed, so a retry toast is shown
                // instead of loading an image.
                if (picUrl != null) {
                    activity.imageLoader.displayImage(
                            UrlData.SERVER_IMAGE_URL
                                    + picUrl, activity.qrImageView,
                            activity.imageOptions);
                } else {
                    ToastUtils.showToast(activity, "获取数据异常，请重试");
                }
                break;
            case -1:
                ToastUtils.showToast(activity,
                        R.string.network_is_disabled, Toast.LENGTH_SHORT);
                break;
            case -2:
                ToastUtils.showToast(activity,
                        R.string.getdata_exception, Toast.LENGTH_SHORT);
                break;
            case -3:
                ToastUtils.showToast(activity,
                        R.string.network_is_busy, Toast.LENGTH_SHORT);
                break;
        }
        // The loading bar is hidden only when arg1 is 0, independent of what, so the sender
        // decides whether this message ends the loading.
        if (msg.arg1 == 0) {
            activity.loadingBar.setVisibility(View.GONE);
        }
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
