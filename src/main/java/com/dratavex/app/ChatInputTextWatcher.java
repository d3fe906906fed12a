/*
 * Swaps the chat input's side button as the message text changes: any text shows sendButton and
 * removes addPicButton, and empty text hides sendButton and brings addPicButton back.
 */
package com.dratavex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框文本变化监听器
 */
class ChatInputTextWatcher implements TextWatcher {
    final NeighborChatActivity activity;

    ChatInputTextWatcher(NeighborChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.messageEditText.getText().length() > 0) {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.addPicButton.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps sendButton's layout space while the box is empty, whereas
            // addPicButton is fully removed with GONE whenever there is text.
            activity.sendButton.setVisibility(View.INVISIBLE);
            activity.addPicButton.setVisibility(View.VISIBLE);
        }
    }

}
