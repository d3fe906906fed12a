/*
 * Response handler for the pay-detail request sent by loadPayDetail. It shows the activity's
 * shared LoadingDialog on start and parses the reply into activity.detailEntity. On status "200"
 * it stores the pay types, order number and payStatus "OK", then calls fillPayDetail to fill the
 * screen. onFinish hides the dialog and ends a pull-to-refresh that is in progress.
 */
package com.dratavex.app.mycar;

import com.dratavex.entity.StopCarDetailEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PayDetailHandler extends AsyncHttpResponseHandler {
    final StopCarOrderPlaymentActivity activity;

    PayDetailHandler(StopCarOrderPlaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The loading dialog is created lazily and then reused, so repeated refreshes share one
        // instance.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();

        // The refresh gesture is only ended when the load came from a pull; the first load from
        // onCreate leaves the view as it is.
        if (activity.refreshScrollView.isRefreshing()) {
            activity.refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        try {

            activity.detailEntity = StopCarDetailEntity.getInstance(content);
            if ("200".equals(activity.detailEntity.getStatus())) {
                activity.payTypes = activity.detailEntity.getPaytype();
                // payStatus must be "OK" before fillPayDetail runs, because that method starts the
                // expiry countdown only for that value.
                activity.payStatus = "OK";
                activity.orderNumber = activity.detailEntity.getData().getNumber();
                activity.fillPayDetail();
            } else {
                ToastUtils.showToast(activity, activity.detailEntity.getMessage());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
