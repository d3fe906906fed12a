/*
 * Handles the collect toggle request from PostDetailActivity and shows the shared LoadingDialog
 * while the request runs. On status "0" it sets the title bar's right view selected from isCollect
 * and shows the server message. It also marks the activity for refresh when its flag is "save".
 */
package com.dratavex.app;

import com.dratavex.app.neighbor.entity.CollectEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PostCollectResponseHandler extends AsyncHttpResponseHandler {
    final PostDetailActivity activity;

    PostCollectResponseHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created once and kept in activity.progressDialog, the same field the
        // praise and comment-list handlers use.
        if (activity.progressDialog == null) {
            activity.progressDialog = new LoadingDialog(activity);
        }
        activity.progressDialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        CollectEntity collectEntity = CollectEntity.getInstance(response);
        // Any status other than "0" changes nothing in the views.
        if (collectEntity.getStatus().equals("0")) {
            if (collectEntity.getIsCollect().equals("1")) {
                activity.rightTitleView.setSelected(true);
            } else {
                activity.rightTitleView.setSelected(false);
            }
            ToastUtils.showToast(activity, collectEntity.getMsg());
            // flag is null-checked first, and needRefresh is set only when flag is "save".
            if (activity.flag != null && activity.flag.equals("save")) {
                activity.needRefresh = true;
            }
        }

    }
}
