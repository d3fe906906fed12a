/*
 * Runnable that hides the soft keyboard for the activity's inputView, and does nothing when that
 * view is null.
 */
package com.dratavex.device.cam2.realplay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘
 */
class HideKeyboardTask implements Runnable {
    final RealPlayActivity activity;

    HideKeyboardTask(RealPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.inputView != null) {
            InputMethodManager keyboards = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags of 0 ask for the keyboard to be hidden however it was shown, and the view's
            // window token ties the request to this activity's window.
            keyboards.hideSoftInputFromWindow(activity.inputView.getWindowToken(), 0);
        }
    }
}
