/*
 * Handles the reply to posting a review on NotiFicationDetailNewActivity. The parsed entity is
 * passed as is to showReviewResult, and then the keyboard is closed using replyEdit's window
 * token. Start, failure and finish add nothing to the base handler's behaviour.
 */
package com.dratavex.app;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dratavex.entity.NotificationReviewResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class NotificationReviewResponseHandler2 extends AsyncHttpResponseHandler {

    final NotiFicationDetailNewActivity activity;

    NotificationReviewResponseHandler2(NotiFicationDetailNewActivity detailNewActivity) {
        activity = detailNewActivity;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        NotificationReviewResponseEntity entity = NotificationReviewResponseEntity
                .getInstance(content);
        activity.showReviewResult(entity);
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed only here on success; a failed request leaves it open over
        // replyEdit.
        imm.hideSoftInputFromWindow(activity.replyEdit.getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

}
