/*
 * Handles the server's reply to a posted review for FunTimeContentNewActivity. A success body is
 * parsed and passed to the activity, then the soft keyboard is closed; a failure only shows a
 * "comment failed" toast.
 */
package com.dratavex.app.neighbor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 发表评论请求回调
 */
class AllReviewResponseHandler extends AsyncHttpResponseHandler {
    final FunTimeContentNewActivity activity;

    AllReviewResponseHandler(FunTimeContentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        AllReviewResponseEntity entity = AllReviewResponseEntity.getInstance(content);
        // The parsed entity is passed to the activity without a null check. The keyboard is hidden
        // afterwards with the reply box's window token, because hideSoftInputFromWindow needs a
        // token from the window that holds the editor.
        activity.handleReviewResult(entity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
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
