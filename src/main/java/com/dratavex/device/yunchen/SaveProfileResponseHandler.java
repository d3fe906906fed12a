/*
 * Handles the profile save request. A status-200 reply shows a success toast and closes
 * PersonalDataActivity. A network failure, an unparseable reply or any other status shows a
 * failure toast. The loading dialog is dismissed on failure and on finish.
 */
package com.dratavex.device.yunchen;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SaveProfileResponseHandler extends AsyncHttpResponseHandler {
    final PersonalDataActivity activity;

    SaveProfileResponseHandler(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.loadingDialog.dismiss();
        ToastUtils.showToast(this.activity, "保存失败！");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity message = MessageResponseEntity.getInstance(content);
        if ((message != null) && ("200".equals(message.getStatus()))) {
            ToastUtils.showToast(this.activity, "保存成功！");
            // Finishing returns the user to the activity that started this screen.
            this.activity.finish();
            return;
        }
        ToastUtils.showToast(this.activity, "保存失败！");
    }
}
