/*
 * Handles the reply to cancelling a repair order on RepairsRecordDetailActivity, showing the
 * loading dialog while the request runs and dismissing it on failure and on finish.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 取消订单
 *
 */

class RepairsRecordCancelHandler extends AsyncHttpResponseHandler {

    final RepairsRecordDetailActivity activity;

    RepairsRecordCancelHandler(RepairsRecordDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.show();
        }
    }


    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity
                .getInstance(content);
        if (responseEntity != null) {
            // Status "0" means the order was cancelled: the buttons layout, line2Layout and tips
            // are hidden and the state label reads 已取消, matching how RepairsRecordDetailHandler
            // renders status 3, without reloading the detail.
            if ("0".equals(responseEntity.getStatus())) {
                ToastUtils.showToast(activity, "订单已取消");
                activity.buttonsLayout.setVisibility(View.GONE);
                activity.line2Layout.setVisibility(View.GONE);
                activity.orderStateView.setText("已取消");
                activity.tipsLayout.setVisibility(View.GONE);
            } else {
                // Any other status keeps the screen unchanged so the user can try again; a null
                // entity shows nothing, and a network failure only closes the dialog without a
                // toast.
                ToastUtils.showToast(activity, "订单未取消,请重试");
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
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
