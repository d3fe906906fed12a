/*
 * Handler callback that shows or hides the chat screen's soft keyboard by message code: what 0
 * focuses messageEditText and opens the keyboard on it, what 1 closes the keyboard for the focused
 * window, and other codes do nothing.
 */
package com.dratavex.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class KeyboardVisibilityCallback implements Handler.Callback {
    final NeighborChatActivity activity;

    KeyboardVisibilityCallback(NeighborChatActivity chatActivity) {
        activity = chatActivity;
    }

    public boolean handleMessage(Message msg) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (msg.what) {
            case 0:
                // showSoftInput acts on the focused view, so the edit text is made focusable and
                // asked for focus before the request.
                activity.messageEditText.setFocusable(true);
                activity.messageEditText.setFocusableInTouchMode(true);
                activity.messageEditText.requestFocus();
                inputManager.showSoftInput(activity.messageEditText, 0);
                break;
            case 1:
                try {
                    // getCurrentFocus may return null, which the catch absorbs.
                    inputManager.hideSoftInputFromWindow(activity
                            .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage also receive the message.
        return false;
    }
}
