/*
 * Handles the order-detail fetch. onStart may show the loading dialog, and onSuccess parses the
 * reply. On status "200" it stores the order on the activity and calls bindOrderData. onFailure
 * shows an error toast. The dialog is dismissed in both onFailure and onFinish, so it closes on
 * either outcome.
 */
package com.dratavex.app.lifeSteward;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.entity.LifeStewardOrderDetailResponseEntity;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OrderDetailResponseHandler extends AsyncHttpResponseHandler {

    final LifeStewardOrderDetailsActivity activity;

    OrderDetailResponseHandler(LifeStewardOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the inline loading layout is still visible it already shows progress, so the
        // dialog is shown only once that layout is gone.
        if (activity.loadingDialog != null && activity.linearLayoutLoading.getVisibility() == View.GONE) {
            activity.loadingDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        LogUtils.debug("LifeStewardOrderDetailsActivity-push服务订单详情-", content);
        LifeStewardOrderDetailResponseEntity responseEntity = LifeStewardOrderDetailResponseEntity.getIntance(content);
        if (responseEntity != null) {
            if ("200".equals(responseEntity.getStatus())) {
                activity.orderDetail = responseEntity.getData();
                activity.bindOrderData();
            }
            // The inline layout is hidden for any parsed reply, including a non-200 status. It
            // stays up only when parsing returns null.
            activity.linearLayoutLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtil.showToast(activity, R.string.get_data_error);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
