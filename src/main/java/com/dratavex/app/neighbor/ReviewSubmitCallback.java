/*
 * Handles the server's answer to a posted review for the news-detail activity. On success it
 * parses the body, passes it to handleReviewResult and then hides the soft keyboard. On failure it
 * shows a fixed toast.
 */
package com.dratavex.app.neighbor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dratavex.entity.AllReviewResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 头条点评提交回调：hands the reply to the activity and closes the keyboard.
 */
class ReviewSubmitCallback extends AsyncHttpResponseHandler {
	final CommunityNewsDetailNewActivity activity;

	ReviewSubmitCallback(CommunityNewsDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		activity.handleReviewResult(AllReviewResponseEntity.getInstance(content));
		// The keyboard is closed through the reply box's window token, which names the window
		// whose input method should go away.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.replyEditText.getWindowToken(), 0);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// The application context is used for the toast rather than the activity.
		ToastUtils.showToast(activity.getApplicationContext(), "点评失败");
	}
}
