/*
 * Handles the server reply to a blacklist or report request from NeighborPersonalInfoActivity and
 * writes the outcome back into that activity's fields and views. A parsed reply with status "0"
 * records "addBlack" in resultRemark and swaps the report and remind selection. Any other status,
 * and any transport failure, only shows a toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class AddBlacklistResponseHandler extends AsyncHttpResponseHandler {
    final NeighborPersonalInfoActivity activity;
    /**
     * Report reason passed in by the caller; an empty string selects the generic success_report
     * toast instead of the literal combined message.
     */
    final String reason;

    AddBlacklistResponseHandler(NeighborPersonalInfoActivity personalInfoActivity, String reason) {
        activity = personalInfoActivity;
        this.reason = reason;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity entity = MessageResponseEntity
                .getInstance(content);
        // When parsing yields null, nothing is changed and no toast appears.
        if (entity != null) {
            if ("0".equals(entity.getStatus())) {
                activity.resultRemark = "addBlack";
                // reportView and remindTaView are kept as a pair in which selecting one deselects
                // the other; AddRemindResponseHandler does the reverse.
                activity.reportView.setSelected(true);
                activity.remindTaView.setSelected(false);
                if ("".equals(reason)) {
                    ToastUtils.showToast(activity,
                            R.string.success_report);
                } else {
                    ToastUtils.showToast(activity, "拉黑并举报成功");
                }
            } else {
                ToastUtils.showToast(activity, R.string.error_report);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.error_remind_ta);
    }

}
