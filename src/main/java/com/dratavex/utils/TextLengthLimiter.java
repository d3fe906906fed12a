/*
 * Limits an EditText to a maximum length and shows the remaining count in an optional TextView.
 * bind stores the field, the limit and the counter, attaches LimitTextWatcher and shows the full
 * count; after that, the watcher trims overlong text, calls showToast and calls updateCounter.
 */
package com.dratavex.utils;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class TextLengthLimiter {
	private TextWatcher watcher = new LimitTextWatcher(this);
	
	private final String counterHintFormat = "您还可以输入%s字";
	private final String overLimitFormat = "最多只能输入%s字";
	private TextView counterView;

	EditText inputField;
	int maxLength = 140;

	/**
	 * Call bind before the field is edited, as the watcher reads inputField and maxLength; calling
	 * it twice on one field adds the same watcher again.
	 */
	public void bind(EditText input, int maxLength, TextView counterView) {
		this.maxLength = maxLength;

		this.inputField = input;
		this.counterView = counterView;

		inputField.addTextChangedListener(watcher);
		updateCounter(this.maxLength);
	}

	public void updateCounter(int remain) {
		if (counterView == null) {
			return;
		}
		// Example: maxLength 140 with a remaining value of -5 shows 0, and a value of 200 shows
		// 140.
		if (remain < 0) {
			remain = 0;
		} else if (remain > maxLength) {
			remain = maxLength;
		}
		counterView.setText(String.format(counterHintFormat, remain));
	}

	void showToast(String text) {
		if (text == null) {
			return;
		}
		Context context = getContext();
		if (context == null) {
			return;
		}

		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Before bind, there is no field, so showToast does nothing.
	 */
	private Context getContext() {
		return inputField != null ? inputField.getContext() : null;
	}

}
