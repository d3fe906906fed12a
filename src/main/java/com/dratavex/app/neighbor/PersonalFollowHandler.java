/*
 * Handles the reply to a follow request from a personal page. It toasts the result through
 * showResponse. On status 0 with an empty message or the follow-success message, it sets the
 * button to the followed label and adds one to both fan-count texts.
 */
package com.dratavex.app.neighbor;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PersonalFollowHandler extends AsyncHttpResponseHandler {
    final PersonalIndexActivity activity;

    PersonalFollowHandler(PersonalIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        MessageResponseEntity response = MessageResponseEntity.getInstance(content);
        ToastUtils.showResponse(activity, response, R.string.success_remind_ta, R.string.error_remind_ta);
        if (response != null && "0".equals(response.getStatus()) && ("".equals(response.getMsg()) || "关注成功".equals(response.getMsg()))) {
            activity.followButton.setText("已关注");
            //同时更新“粉丝”数目
            String s = (String) activity.fansCountText.getText();
            activity.fansCountText.setText(Integer.valueOf(s) + 1 + "");
            activity.fansCountTabText.setText(Integer.valueOf(s) + 1 + "");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.error_remind_ta);
    }
}
