/*
 * Caps the password field at 15 characters. onTextChanged keeps the latest text, and
 * afterTextChanged checks its length, deletes from one char before the cursor to the selection
 * end, writes the text back and restores the cursor. The field is always read from passwordEdit,
 * so this watcher belongs on that field only.
 */
package com.dratavex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 判定输入长度
 */
class MaxLengthTextWatcher implements TextWatcher {
	private CharSequence			text;
	private int						selStart;
	private int						selEnd;
	final CompleteUserInfoActivity	activity;

	 MaxLengthTextWatcher(	CompleteUserInfoActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selStart = activity.passwordEdit.getSelectionStart();
		selEnd = activity.passwordEdit.getSelectionEnd();
		if (text.length() > 15) {
			Toast.makeText(activity, "最多能输入15个字符！", Toast.LENGTH_SHORT).show();
			// With the cursor at 16 after a sixteenth character, delete(15, 16) removes that
			// character and leaves 15.
			s.delete(selStart - 1, selEnd);
			int tempSelection = selStart;
			// setText fires this watcher again, but the text is then 15 long, so the check does
			// not repeat.
			activity.passwordEdit.setText(s);
			activity.passwordEdit.setSelection(tempSelection);
		}
	}
}
