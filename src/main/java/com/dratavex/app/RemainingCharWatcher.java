/*
 * Keeps the remaining-character hint of the assessment text box up to date, counting down from
 * 500.
 */
package com.dratavex.app;

import android.text.Editable;
import android.text.TextWatcher;

class RemainingCharWatcher implements TextWatcher {
	final MainEstateAssessActivity activity;
	
	RemainingCharWatcher(MainEstateAssessActivity activity)
	{
		
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// maxHeight holds the remaining count; typing 12 characters gives 500 - 12 = 488. Once it
		// reaches zero or less, it is no longer recomputed.
		if (activity.maxHeight > 0) {
			activity.maxHeight = 500 - activity.et_contentView.getText().length();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.tv_hintView.setText("还可以再输入" + activity.maxHeight + "个字");
	}
}
