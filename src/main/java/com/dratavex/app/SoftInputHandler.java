/*
 * Handler callback that shows or hides the soft keyboard for the chat screen based on msg.what.
 * With 0 it makes editText focusable, focuses it and shows the keyboard. With 1 it hides the
 * keyboard for the focused view. Other values do nothing.
 */
package com.dratavex.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputHandler implements Handler.Callback {
    final CitizenHomeChatActivity activity;

    SoftInputHandler(CitizenHomeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (msg.what) {
            case 0:
                activity.editText.setFocusable(true);
                activity.editText.setFocusableInTouchMode(true);
                activity.editText.requestFocus();
                imm.showSoftInput(activity.editText, 0);
                break;
            case 1:
                // getCurrentFocus can return null. The empty catch then leaves the keyboard as it
                // is.
                try {
                    View view = activity.getCurrentFocus();
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
