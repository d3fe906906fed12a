/*
 * Watches the bound EditText for its owning TextLengthLimiter, cutting text that exceeds maxLength
 * and refreshing the remaining-character counter after each edit.
 */
package com.dratavex.utils;

import android.text.Editable;
import android.text.TextWatcher;

class LimitTextWatcher implements TextWatcher {

	final TextLengthLimiter owner;
	
	LimitTextWatcher(TextLengthLimiter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: with maxLength 140 and 145 characters, the text is cut to 140, the cursor moves
		// to the end and a toast shows.
		if (owner.inputField.getText().length() > owner.maxLength) {
			String e = owner.inputField.getText().toString();
			if (e != null && e.length() > owner.maxLength) {
				e = e.substring(0, owner.maxLength);
				// setText fires afterTextChanged again; on that pass the length equals maxLength,
				// so no further cut happens.
				owner.inputField.setText(e);
				owner.inputField.setSelection(e.length());
			}

			owner.showToast(String.format("最多只能输入%s字", owner.maxLength));
		}

		// An empty field shows the full maxLength; updateCounter clamps any value below 0 up to 0.
		int remain = owner.maxLength;
		Editable edit = owner.inputField.getText();
		if (edit != null && edit.length() > 0) {
			remain = owner.maxLength - edit.length();
		}
		owner.updateCounter(remain);
	}

}
