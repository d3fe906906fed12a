/*
 * Response handler for posting an update to a record. It shows the activity's shared progress
 * dialog on start, passes the response body and extraValue to addReplyToList on success, and hides
 * the dialog when finished.
 */
package com.dratavex.app.home;

import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RecordDetailsUpdateHandler extends AsyncHttpResponseHandler {

    /**
     * A value supplied by the caller and passed unchanged to addReplyToList along with the
     * response body.
     */
    private final String extraValue;
    private final RecordDatailsActivity recordActivity;

    RecordDetailsUpdateHandler(RecordDatailsActivity activity, String extraValue) {
        super();
        this.recordActivity = activity;
        this.extraValue = extraValue;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created lazily and kept on the activity, so all the record handlers share one dialog.
        if (recordActivity.progressDialog == null) {
            recordActivity.progressDialog = new LoadingDialog(recordActivity.hostActivity);
        }
        recordActivity.progressDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        recordActivity.addReplyToList(content, extraValue);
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
