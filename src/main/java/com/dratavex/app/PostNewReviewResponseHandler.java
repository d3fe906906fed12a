/*
 * Handles the result of posting a comment from PostDetailNewActivity. On success it passes the
 * parsed AllReviewResponseEntity to handleReviewResult, then hides the soft keyboard using the
 * reply box's window token. On failure it shows a comment-failed toast. onStart and onFinish only
 * call the base class.
 */
package com.dratavex.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class PostNewReviewResponseHandler extends AsyncHttpResponseHandler {
    final PostDetailNewActivity activity;

    PostNewReviewResponseHandler(PostDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        AllReviewResponseEntity call = AllReviewResponseEntity
                .getInstance(response);
        activity.handleReviewResult(call);

        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden after handleReviewResult and only on success, so a failed request
        // leaves it open.
        imm.hideSoftInputFromWindow(activity.replyEdit.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity.getApplicationContext(), "评论失败");
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}
