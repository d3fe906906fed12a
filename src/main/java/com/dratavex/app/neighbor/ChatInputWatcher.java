/*
 * Switches the chat input bar between the send button and the add-picture button, depending on
 * whether the input box holds any text.
 */
package com.dratavex.app.neighbor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatInputWatcher implements TextWatcher {

	final ChatActivity activity;
	ChatInputWatcher(ChatActivity activity){
		this.activity=activity;
	}

	// 当输入框里面内容发生变化的时候回调的方法
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
	}

	/**
	 * Reads activity.editText rather than the passed Editable. The send button goes INVISIBLE,
	 * keeping its space, while the add-picture button goes GONE.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (activity.editText.getText().length() > 0) {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.addPictureButton.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.INVISIBLE);
			activity.addPictureButton.setVisibility(View.VISIBLE);
		}
	}

}
