/*
 * Text watcher for the chat input that swaps the send button and the add-picture button after each
 * edit, so exactly one of them is offered.
 */
package com.dratavex.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ChatInputWatcher implements TextWatcher {

  final CitizenHomeChatActivity activity;

  ChatInputWatcher(CitizenHomeChatActivity activity) {this.activity = activity;}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Reads activity.editText rather than s; GONE frees the add-picture button's space while
    // INVISIBLE keeps the send button's.
    if (activity.editText.getText().length() > 0) {
      activity.sendButton.setVisibility(View.VISIBLE);
      activity.addPictureButton.setVisibility(View.GONE);
    } else {
      activity.sendButton.setVisibility(View.INVISIBLE);
      activity.addPictureButton.setVisibility(View.VISIBLE);
    }
  }
}
