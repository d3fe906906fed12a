/*
 * Comment screen for a fun-time entry: the base class hands over the entered text, and
 * onContentSubmit posts it to the fun-time review endpoint with the member id and the entry id
 * from the intent extras, giving the response to FunTimeReviewSubmitHandler.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.BaseReviewActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

public class FunTimeReviewActivity extends BaseReviewActivity {

    @Override
    protected void setTitleText(TextView titleText) {
        super.setTitleText(titleText);
    }

    @Override
    protected void onContentSubmit(String content) {
        Intent intent = getIntent();
        int mid = intent.getIntExtra("mid", 0);
        // A missing "mid" extra defaults to 0, which counts as not logged in, so only a toast is
        // shown.
        if (mid == 0) {// 未登陆
            ToastUtils.showToast(this, R.string.tip_not_login);
        } else {
            String replyName = intent.getStringExtra("nickname");
            int isReply = intent.getIntExtra("reviewOrReply", 0);
            String belongToId = intent.getStringExtra("id");
            if (isReply == 1) {
                // For a reply, every "*" in the reply_prefix string is replaced by the replied-to
                // nickname, and the result is put before the comment text.
                content = getResources().getString(R.string.reply_prefix).replace("*", replyName) + content;
            }
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("comment",
                    content);
            params.put("mid", mid + "");
            params.put("qid", belongToId);
            HttpRequestHelper.postJsonRequestWithParams(this,
                    UrlData.ADD_FUN_TIME_REVIEW, params,
                    new FunTimeReviewSubmitHandler(this));
        }
    }

}
