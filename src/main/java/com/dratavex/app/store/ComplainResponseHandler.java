/*
 * Handles the response to submitting a complaint. It shows a loading dialog while the request runs
 * and toasts the server's info text. Only on status "200" does it start ComplainFinishThread,
 * which later clears the photos and closes the page.
 */
package com.dratavex.app.store;

import com.dratavex.app.shopping.entity.InfoResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ComplainResponseHandler extends AsyncHttpResponseHandler {
    final NearStoreComplainActivity activity;

    ComplainResponseHandler(NearStoreComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created lazily and stored on the activity, so repeated submissions reuse
        // one instance.
        if (activity.dialog == null) {
            activity.dialog = new LoadingDialog(activity.activity);
        }
        activity.dialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        InfoResponseEntity entity = InfoResponseEntity.getInstance(content);

        if (entity.getStatus().equals("200")) {
            ToastUtils.showToast(activity.activity, entity.getInfo());
            // close the page after a one-second delay
            Thread thread = new ComplainFinishThread(this);
            thread.start();
        } else {
            // A failed status still shows the server's message, but the page stays open so the
            // user can retry.
            ToastUtils.showToast(activity.activity, entity.getInfo());
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.dialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish closes the dialog after every request, whatever its outcome.
        activity.dialog.dismiss();
    }
}
