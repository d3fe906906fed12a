/*
 * Handles the response to a request that saves a remark name for RemarkNameActivity. The async
 * HTTP client calls onStart before the request, then onSuccess or onFailure, then onFinish, so the
 * loading dialog covers the whole exchange. A status of "0" hands the name back to the caller and
 * closes the screen. Any other outcome only shows an error toast.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 保存备注名结果处理
 */
class RemarkNameSaveHandler extends AsyncHttpResponseHandler {

    final RemarkNameActivity activity;
    /**
     * The name that was sent, kept so it can be returned once the server accepts it.
     */
    final String remarkName;

    RemarkNameSaveHandler(RemarkNameActivity activity, String remarkName) {
        this.activity = activity;
        this.remarkName = remarkName;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity
                .getInstance(content);
        // A body that cannot be parsed ends here with no toast, and the dialog still closes in
        // onFinish.
        if (response == null) {
            return;
        }
        if ("0".equals(response.getStatus())) {
            // Returns RESULT_CANCELED with the saved name under "success", so the caller gets the
            // new name back.
            Intent data = new Intent();
            data.putExtra("success", remarkName);
            activity.setResult(Activity.RESULT_CANCELED, data);
            ToastUtils.showToast(activity, R.string.success_save);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, R.string.error_save);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.error_save);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

}
