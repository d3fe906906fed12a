/*
 * Loads one page of message-center comments. onStart creates the loading dialog if needed and
 * shows it, and onFinish dismisses it. On status 0 the page is appended to messageList, which is
 * cleared first when page is 0. page is then advanced, the list refreshed and its scroll position
 * restored. Other statuses toast the server message.
 */
package com.dratavex.app.neighbor;

import android.view.View;

import com.dratavex.R;
import com.dratavex.app.neighbor.entity.PingLunEntity;
import com.dratavex.app.neighbor.entity.TieZiMessageResponEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class TieZiMessageLoadHandler extends AsyncHttpResponseHandler {
    final TieZiMessageCenterActivity activity;

    TieZiMessageLoadHandler(TieZiMessageCenterActivity activity) {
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
        TieZiMessageResponEntity response = TieZiMessageResponEntity.getInstance(content);
        if (response == null) {
            ToastUtils.showToast(activity.context, R.string.get_data_failure);
        } else {
            if (response.getStatus() == 0) {
                ArrayList<PingLunEntity> list = response.getMsgList();
                // page 0 marks a fresh load, so earlier items are cleared; each successful page
                // then adds one to page.
                if (activity.page == 0) {
                    activity.messageList.clear();
                }
                activity.page += 1;
                activity.messageList.addAll(list);
                activity.adapter.notifyDataSetChanged();
                // savedIndex and savedOffset put the list back where the user was after the data
                // change.
                activity.listView.setSelectionFromTop(activity.savedIndex, activity.savedOffset);
                // A page shorter than 5 items is taken as the last one and hides the load-more
                // view. So 3 items hide it, while 5 keep it visible.
                if (list.size() < 5) {
                    activity.loadMoreView.setVisibility(View.GONE);
                } else {
                    activity.loadMoreView.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(activity.context, response.getMsg());
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity.context, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
