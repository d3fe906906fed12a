/*
 * Response handler for loading record details, in one of two modes chosen by refresh. An initial
 * load (refresh false) shows the shared progress dialog and later hides it. A pull-to-refresh load
 * instead ends the list's refresh animation in onFinish. Parsing of the body is passed to the
 * activity along with the same flag.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RecordDetailsLoadHandler extends AsyncHttpResponseHandler {
    /**
     * True when the request comes from pull-to-refresh, where the list's own indicator replaces
     * the dialog.
     */
    private final boolean refresh;
    private final RecordDatailsActivity recordActivity;

    RecordDetailsLoadHandler(RecordDatailsActivity activity, boolean refresh) {
        super();
        this.recordActivity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!refresh) {
            if (recordActivity.progressDialog == null) {
                recordActivity.progressDialog = new LoadingDialog(recordActivity.hostActivity);
            }
            recordActivity.progressDialog.show();
        }
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // Any exception from parsing goes to defaultLogger.exception instead of escaping the
        // callback.
        try {
            recordActivity.parseRecordDetails(content, refresh);
        } catch (Exception e) {
            recordActivity.defaultLogger.exception(e);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Each mode closes the indicator that it opened in onStart.
        if (refresh) {
            recordActivity.pullRefreshList.onRefreshComplete();
        } else {
            if (recordActivity.progressDialog != null
                    && recordActivity.progressDialog.isShowing()) {
                recordActivity.progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // On a failed request the slSaveBussines view is made visible; the progress indicator is
        // still closed by onFinish, which loopj calls afterwards.
        recordActivity.slSaveBussines.setVisibility(View.VISIBLE);
    }
}
