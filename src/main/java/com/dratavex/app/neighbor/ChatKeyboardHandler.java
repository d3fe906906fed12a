/*
 * Handler callback that shows or hides the soft keyboard for the chat input. Message what 0 makes
 * the edit text focusable, focuses it and shows the keyboard. What 1 hides the keyboard from the
 * focused window.
 */
package com.dratavex.app.neighbor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class ChatKeyboardHandler implements Handler.Callback {
    final ChatActivity activity;

    ChatKeyboardHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (msg.what) {
            case 0:
                activity.editText.setFocusable(true);
                activity.editText.setFocusableInTouchMode(true);
                activity.editText.requestFocus();
                imm.showSoftInput(activity.editText, 0);
                break;
            case 1:
                try {
                    // getCurrentFocus can return null when no view has focus; the catch turns the
                    // resulting exception into a no-op.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    // no focused view, nothing to hide
                }
                break;
        }
        return false;
    }
}
