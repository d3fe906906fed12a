/*
 * Loads the available payment types for the confirm-pay activity. It creates the activity's
 * loading dialog on first start and dismisses it when the request finishes. A reply with code
 * "200" stores the type list on the activity and asks the activity to show it; any other code
 * shows the server's message as a toast.
 */
package com.dratavex.app.home;

import com.dratavex.entity.PayTypeEntity;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PayTypeHandler extends AsyncHttpResponseHandler {

    private final ServiceConfirmPayActivity activity;

    PayTypeHandler(final ServiceConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // This relies on onStart having created the dialog before onFinish runs.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        try {
            PayTypeEntity payTypeEntity = PayTypeEntity.getInstance(content);
            if ("200".equals(payTypeEntity.getCode())) {
                activity.payTypes = payTypeEntity.getData();
                activity.showPayTypes();
            } else {
                ToastUtils.showToast(activity, payTypeEntity.getMessage());
            }
        } catch (Exception e) {
            // Parsing or display errors are printed and the payment types stay as they were.
            e.printStackTrace();
        }
    }
}
