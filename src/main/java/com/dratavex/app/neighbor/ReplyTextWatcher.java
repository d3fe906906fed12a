/*
 * Toggles the news-detail activity's reply bar as the user types: after every edit it shows the
 * send icon and hides the count and its drawable when the box holds text, and does the reverse
 * once the box is empty.
 */
package com.dratavex.app.neighbor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 头条点评输入框：with text the send icon shows in place of the review count; empty input brings
 * the count back.
 */
class ReplyTextWatcher implements TextWatcher {
	final CommunityNewsDetailNewActivity activity;

	ReplyTextWatcher(CommunityNewsDetailNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the final length is checked, so a paste, a cut or a single key press all end in the
		// same visibility state.
		if (s.length() == 0) {
			activity.commitIconView.setVisibility(View.GONE);
			activity.commitCountView.setVisibility(View.VISIBLE);
			activity.commitDrawableLayout.setVisibility(View.VISIBLE);
		} else {
			activity.commitIconView.setVisibility(View.VISIBLE);
			activity.commitCountView.setVisibility(View.GONE);
			activity.commitDrawableLayout.setVisibility(View.GONE);
		}
	}
}
