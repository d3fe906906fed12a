/*
 * Handles the type "2" repair submission. It shows the activity's loading dialog on start and
 * dismisses it on success or failure. On status "0" it parses the message info and opens
 * WuyeRepairDetialActivity with the estate name, phone and ticket id, then finishes the complaint
 * screen. Any other status, or a network error, shows a toast.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.app.home.WuyeRepairDetialActivity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.MsginfoEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class SubmitRepairResponseHandler extends AsyncHttpResponseHandler {
    final SubmitRepairClickListener submitListener;

    SubmitRepairResponseHandler(SubmitRepairClickListener listener) {
        super();
        submitListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadingDialog must already exist on the activity when the request starts, since it is
        // used here without a check.
        submitListener.activity.loadingDialog.show();// 显示对话框
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (submitListener.activity.loadingDialog != null) {
            submitListener.activity.loadingDialog.dismiss();
        }
        MessageResponseEntity resultEntity = MessageResponseEntity
                .getInstance(content);
        // The body must parse to an entity with a status, as both are dereferenced without checks.
        String status = resultEntity.getStatus();
        if (status.equals("0")) {
            MsginfoEntity msgInfo = JsonUtils.fromJson(content,
                    MsginfoEntity.class);
            Intent intent = new Intent(submitListener.activity, WuyeRepairDetialActivity.class);
            intent.putExtra("address", msgInfo.getEinfo().getName());
            intent.putExtra("tel", msgInfo.getEinfo().getTel());
            intent.putExtra("id",msgInfo.getId());
            // This extra uses the same marker string as both key and value.
            intent.putExtra("wuyecomplainactivity","wuyecomplainactivity");
            submitListener.activity.startActivity(intent);
            // Finishing after startActivity removes the complaint form from the back stack, so
            // going back from the detail screen does not return to it.
            submitListener.activity.finish();
        } else {
            ToastUtils.showToast(submitListener.activity, "提交报修失败");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (submitListener.activity.loadingDialog != null) {
            submitListener.activity.loadingDialog.dismiss();
        }
        ToastUtils.showToast(submitListener.activity, "提交报修失败,请重试");
    }

}
