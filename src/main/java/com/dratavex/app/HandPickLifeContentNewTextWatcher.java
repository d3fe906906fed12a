/*
 * Watches the reply field of HandPickLifeContentNewActivity and swaps the bottom bar: an empty
 * field shows the review count and commit layout and restores the hint, while any text shows the
 * commit view instead.
 */
package com.dratavex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class HandPickLifeContentNewTextWatcher implements TextWatcher {
	final HandPickLifeContentNewActivity activity;
	
	HandPickLifeContentNewTextWatcher(HandPickLifeContentNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field itself rather than the Editable argument; only afterTextChanged does
		// work, and the other two callbacks are empty.
		if (activity.replyEdit.getText().length() == 0) {
            activity.commitView.setVisibility(View.GONE);
            activity.reviewCountView.setVisibility(View.VISIBLE);
            activity.commitLayout.setVisibility(View.VISIBLE);
            activity.replyEdit.setHint("说两句，评论一下");
        } else {
        	activity.commitView.setVisibility(View.VISIBLE);
            activity.reviewCountView.setVisibility(View.GONE);
            activity.commitLayout.setVisibility(View.GONE);
        }
	}
}
