/*
 * Handles the tip-change request on the second appointment screen, keeping the tapped view so its
 * selection is shown once the server accepts. The loading dialog opens on start and is closed on
 * failure and on finish.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AppointmentTwoFeeModifyResponseHandler extends AsyncHttpResponseHandler {

    final HourlyServiceAppointment2Activity activity;
    final View view;

    AppointmentTwoFeeModifyResponseHandler(HourlyServiceAppointment2Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        MessageResponseEntity entity = MessageResponseEntity.getInstance(response);
        if (entity != null) {
            // applyTipSelection runs only after status "0", so a rejected change leaves the
            // previous tip highlighted. An unparsable reply gives neither a highlight nor a toast.
            if ("0".equals(entity.getStatus())) {
                activity.applyTipSelection(view);
                ToastUtils.showToast(activity, "小费修改成功");
            } else {
                ToastUtils.showToast(activity, "小费修改失败");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The library calls onFinish after either outcome, so this dismissal also covers the
        // success path.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
