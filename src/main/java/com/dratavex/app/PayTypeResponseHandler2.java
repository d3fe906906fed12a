/*
 * Loads the available payment types for BillPaymentActivity behind a loading dialog that is
 * created on first use, shown in onStart and dismissed in onFinish. Code "200" stores the data in
 * payTypes and refreshes which pay options are visible for pendingCount. Other codes show the
 * server's message as a toast.
 */
package com.dratavex.app;

import com.dratavex.entity.PayTypeEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PayTypeResponseHandler2 extends AsyncHttpResponseHandler {

    final BillPaymentActivity activity;

    PayTypeResponseHandler2(BillPaymentActivity paymentActivity) {
        activity = paymentActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.confirmDialog == null) {
            activity.confirmDialog = new LoadingDialog(activity.activity);
        }
        activity.confirmDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Any exception while reading or applying the reply is swallowed, so a body that fails
        // here shows nothing to the user.
        try {
            PayTypeEntity entity = PayTypeEntity.getInstance(content);
            if ("200".equals(entity.getCode())) {
                activity.payTypes = entity.getData();
                activity.updatePayTypeVisibility(activity.pendingCount);
            } else {
                ToastUtils.showToast(activity, entity.getMessage());
            }
        } catch (Exception e) {
        }
    }
}
