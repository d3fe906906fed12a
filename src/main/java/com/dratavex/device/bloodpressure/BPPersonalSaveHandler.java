/*
 * Handles the response to saving a BPPersonalDataActivity's profile. Status "200" deletes the
 * activity's upload image file if there is one, toasts success and finishes the activity. Any
 * other status, an unparsable response or a request failure toasts failure. The loading dialog is
 * dismissed on failure and in onFinish.
 */
package com.dratavex.device.bloodpressure;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BPPersonalSaveHandler extends AsyncHttpResponseHandler {
    final BPPersonalDataActivity activity;

    BPPersonalSaveHandler(BPPersonalDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.loadingDialog.dismiss();
        ToastUtils.showToast(activity, "保存失败！");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(response);
        if (null != entity && "200".equals(entity.getStatus())) {
            // Deleted only after the server confirms the save, so a failed save leaves the file on
            // disk.
            if (activity.uploadImageFile != null) {
                activity.uploadImageFile.delete();
            }
            ToastUtils.showToast(activity, "保存成功！");
            activity.finish();
        } else {
            ToastUtils.showToast(activity, "保存失败！");
        }
    }

}
