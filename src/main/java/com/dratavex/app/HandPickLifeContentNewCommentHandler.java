/*
 * Response handler for posting a comment on HandPickLifeContentNewActivity: every successful
 * response, parsed or not, is passed to handleReviewResult, and the keyboard is then hidden from
 * the reply field. A failed request shows a comment-failed toast; onStart and onFinish add nothing
 * to the library defaults.
 */
package com.dratavex.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HandPickLifeContentNewCommentHandler extends AsyncHttpResponseHandler {
	final HandPickLifeContentNewActivity activity;
	
	HandPickLifeContentNewCommentHandler(HandPickLifeContentNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // The parsed response is not null-checked here; handleReviewResult receives it as is.
        AllReviewResponseEntity commentInfoRequestResponse = AllReviewResponseEntity.getInstance(content);
        activity.handleReviewResult(commentInfoRequestResponse);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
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
