/*
 * Handles the review count reply for the info screen. A null parse shows a failure toast. On
 * status "0" the count goes into activity.text. When is_reply is "1", both review buttons are
 * shown, with the count in red inside the notification string. Any other is_reply value hides both
 * buttons. Other statuses change nothing.
 */
package com.dratavex.app;

import android.text.Html;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.CitizenWindowReviewCountEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ReviewCountHandler extends AsyncHttpResponseHandler {

    ReviewCountHandler(CitizenWindowInfoActivity activity) {
        this.activity = activity;
    }
    final CitizenWindowInfoActivity activity;
    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        CitizenWindowReviewCountEntity entity = JsonUtils
                .fromJson(content, CitizenWindowReviewCountEntity.class);
        // 判断请求结果
        if (entity == null) {
            ToastUtils.showToast(activity, "操作失败");
        } else if (entity.getStatus().equals("0")) {
            // 获取评论数
            activity.text = entity.getCount();
            // 是否显示评论按钮和评论列表入口
            if (entity.getIs_reply().equals("1")) {
                activity.reviewButton.setVisibility(View.VISIBLE);
                activity.reviewListButton.setVisibility(View.VISIBLE);

                // The count is wrapped in a red font tag and replaces each * in the string
                // resource. For example, count 5 puts "<font color='red'>5</font>" in place of *,
                // and Html.fromHtml renders it styled.
                String countRgb = "<font color='red'>" + activity.text + "</font>";
                String info = activity.getResources()
                        .getString(R.string.notification_comment)
                        .replace("*", countRgb);
                activity.reviewListButton.setText(Html.fromHtml(info));
            } else {
                activity.reviewButton.setVisibility(View.GONE);
                activity.reviewListButton.setVisibility(View.GONE);

            }
        }
    }


}
