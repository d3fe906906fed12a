/*
 * Response handler for RecordDatailsActivity's close-issue request. onStart shows the activity's
 * shared progress dialog, onSuccess applies the result and shows a toast, and onFinish hides the
 * dialog if it is still showing. There are three outcomes: status "0" updates local state, another
 * status shows the server's message, and an unparsable body shows a local failure string.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RecordDetailsCloseIssueHandler extends AsyncHttpResponseHandler {

    private final RecordDatailsActivity recordActivity;

    RecordDetailsCloseIssueHandler(RecordDatailsActivity activity) {
        super();
        this.recordActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and stored on the activity, so the load and update handlers
        // reuse the same instance.
        if (recordActivity.progressDialog == null) {
            recordActivity.progressDialog = new LoadingDialog(recordActivity.hostActivity);
        }
        recordActivity.progressDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
        if (responseEntity != null && responseEntity.getStatus().equals("0")) {
            // Local state is changed in place instead of reloading the record: refreshed is set,
            // the status becomes "3" and the close button text is updated.
            recordActivity.refreshed = true;
            recordActivity.recordInfo.setStatus("3");
            recordActivity.updateCloseButtonText();
            ToastUtils.showToast(recordActivity.hostActivity, responseEntity.getMsg());
        } else if (responseEntity != null) {
            ToastUtils.showToast(recordActivity.hostActivity, responseEntity.getMsg());
        } else {
            ToastUtils.showToast(recordActivity.hostActivity,
                    R.string.record_datails_close_issue_failure);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (recordActivity.progressDialog != null
                && recordActivity.progressDialog.isShowing()) {
            recordActivity.progressDialog.dismiss();
        }
    }
}
