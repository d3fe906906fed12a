/*
 * Switches between a comment-count view and a send view as a reply box is edited.
 * NotiFicationDetailNewActivity and PostDetailNewActivity share it. Each public constructor takes
 * the same three fields from its activity and passes them to the private constructor.
 */
package com.dratavex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 评论输入框为空时显示评论数，输入了内容后换成发送按钮。
 */
class ReplyTextWatcher implements TextWatcher {
	final EditText replyEdit;
	final View countView;
	final View sendView;

	ReplyTextWatcher(NotiFicationDetailNewActivity activity) {
		this(activity.replyEdit, activity.commitView, activity.commitIconView);
	}

	ReplyTextWatcher(PostDetailNewActivity activity) {
		this(activity.replyEdit, activity.commitView, activity.commitIconView);
	}

	private ReplyTextWatcher(EditText replyEdit, View countView, View sendView) {
		this.replyEdit = replyEdit;
		this.countView = countView;
		this.sendView = sendView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// It reads the edit field instead of s and trims first, so text made only of spaces keeps
		// the count view visible and send hidden.
		boolean empty = replyEdit.getText().toString().trim().length() == 0;
		countView.setVisibility(empty ? View.VISIBLE : View.GONE);
		sendView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
