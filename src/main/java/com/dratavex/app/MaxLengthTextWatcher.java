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
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		text = s;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		selStart = activity.passwordEdit.getSelectionStart();
		selEnd = activity.passwordEdit.getSelectionEnd();
		if (text.length() > 15) {
			Toast.makeText(activity, "最多能输入15个字符！", Toast.LENGTH_SHORT).show();
			arg0.delete(selStart - 1, selEnd);
			int tempSelection = selStart;
			activity.passwordEdit.setText(arg0);
			activity.passwordEdit.setSelection(tempSelection);
		}
	}
}
