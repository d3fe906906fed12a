/*
 * Handles the reply to deleting the message center's messages. A loading dialog is created if
 * needed and shown at start, then dismissed on finish. Status "0" empties the list by removing its
 * adapter and toasts success. A null parse, any other status or a network failure shows the
 * delete-error toast.
 */
package com.dratavex.app.neighbor;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class TieZiMessageDeleteHandler extends AsyncHttpResponseHandler {
    final TieZiMessageCenterActivity activity;

    TieZiMessageDeleteHandler(TieZiMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.context);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        if (response == null) {
            ToastUtils.showToast(activity.context, R.string.error_delete);
        } else {
            if (response.getStatus().equals("0")) {
                // Removing the adapter empties the visible list; this handler does not change
                // activity.messageList.
                activity.listView.setAdapter(null);
                ToastUtils.showToast(activity.context, R.string.success_delete);
            } else {
                ToastUtils.showToast(activity.context, R.string.error_delete);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity.context, R.string.error_delete);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The null check keeps onFinish from failing when the dialog was never created.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
