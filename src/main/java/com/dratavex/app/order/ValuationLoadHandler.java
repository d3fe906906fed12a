/*
 * Fetches an existing service evaluation and passes it to the activity's handler in a message
 * whose what is 1, the case ValuationMessageHandler renders. A loading dialog covers the request
 * from onStart to onFinish.
 */
package com.dratavex.app.order;

import android.os.Message;

import com.dratavex.R;
import com.dratavex.entity.SeeValuationResponEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ValuationLoadHandler extends AsyncHttpResponseHandler {

    final ServiceEvaluateActivity activity;

    ValuationLoadHandler(ServiceEvaluateActivity serviceEvaluateActivity) {
        activity = serviceEvaluateActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created once and reused by later requests, and onFinish relies on it
        // existing.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.activity);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        SeeValuationResponEntity responseEntity = SeeValuationResponEntity.getInstance(result);
        // A null parse shows nothing, and a status other than "0" shows the download-failed toast.
        if (responseEntity != null) {
            if ("0".equals(responseEntity.getStatus())) {
                // obtainMessage takes a Message from the shared pool, already targeted at this
                // handler.
                Message msg = activity.handler.obtainMessage();
                msg.what = 1;
                msg.obj = responseEntity;
                activity.handler.sendMessage(msg);
            } else {
                ToastUtils.showToast(activity, R.string.download_data_failed);
            }
        }
    }
}
