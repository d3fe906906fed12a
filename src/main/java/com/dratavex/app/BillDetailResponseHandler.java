/*
 * Fetches one bill's details for the bill screen. A loading dialog is shown for the length of the
 * request, and the reply either goes to the activity as a parsed bill or ends in an error toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.SearchBillEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class BillDetailResponseHandler extends AsyncHttpResponseHandler {
    final BillDetailActivity activity;

    BillDetailResponseHandler(BillDetailActivity billDetailActivity) {
        this.activity = billDetailActivity;
    }

    public void onStart() {
        super.onStart();
        // The dialog is created lazily so that it exists before show() and stays on the activity
        // for later requests and for onFinish.
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new LoadingDialog(this.activity);
        }
        this.activity.loadingDialog.show();
    }

    public void onFinish() {
        super.onFinish();
        this.activity.loadingDialog.dismiss();
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }

    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // Failure toasts a generic error and dismisses the dialog; onFinish then dismisses it
        // again.
        ToastUtils.showToast(this.activity, R.string.get_data_error);
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
    }

    public void onSuccess(String content) {
        super.onSuccess(content);
        SearchBillEntity searchBillEntity = SearchBillEntity.getInstance(content);
        // A null parse result and a non-zero status both end in a toast. The server's message is
        // used when there is one, otherwise the generic no-bill-data text.
        if (searchBillEntity == null || !"0".equals(searchBillEntity.getStatus())) {
            ToastUtils.showToast(this.activity, searchBillEntity == null || searchBillEntity.getMsg() == null ? this.activity.getString(R.string.error_no_bill_data) : searchBillEntity.getMsg());
        } else {
            this.activity.showBill(SearchBillEntity.getInstance(content));
        }
    }
}
