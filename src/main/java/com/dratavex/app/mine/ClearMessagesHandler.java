/*
 * Handles the reply to a clear-messages request and updates the message center through that
 * activity's fields. onStart shows the activity's loading dialog, and onSuccess empties the
 * message list on status "0". Both onFailure and onFinish hide the dialog and end the
 * pull-to-refresh. The dialog is created only in onStart, so the failure and finish callbacks rely
 * on onStart having run first.
 */
package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ClearMessagesHandler extends AsyncHttpResponseHandler {

    final MessageCenterActivity activity;

    ClearMessagesHandler(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is made on first use and then reused by later requests that share the same
        // activity field.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity.activity);
        }
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity responseEntity = JsonUtils.fromJson(content, MessageResponseEntity.class);
        if ("0".equals(responseEntity.getStatus())) {
            activity.messages.clear();
            activity.adapter.notifyDataSetChanged();
            // The adapter's count is checked rather than the list, so the empty state follows what
            // the list view will actually show.
            if (activity.adapter.getCount() == 0) {
                activity.rightTitleView.setVisibility(View.INVISIBLE);
                activity.emptyView.setVisibility(View.VISIBLE);
                // The broadcast goes out only when the list ended up empty, and it carries nothing
                // but its action string.
                Intent updateMessagerCenter = new Intent();
                updateMessagerCenter
                        .setAction("com.dratavex.requestMessagerCenterDate.action");
                activity.sendBroadcast(updateMessagerCenter);
            } else {
                activity.rightTitleView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any status other than "0" keeps the messages and shows a failure toast.
            ToastUtil.showToast(activity.activity, "清空失败");
            activity.rightTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast(activity.activity, R.string.network_is_disabled);
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.refreshListView.onRefreshComplete();
    }
}
