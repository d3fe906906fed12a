/*
 * Handles a tap on a view of the confirmation screen. The soft keyboard is hidden first using the
 * tapped view's window token, and then the activity's time picker is shown, so the keyboard does
 * not cover the picker.
 */
package com.dratavex.app.home;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

    class HideKeyboardClickListener implements View.OnClickListener {
        final WuyeRepairQuerenActivity activity;
        final InputMethodManager inputManager;

        HideKeyboardClickListener(WuyeRepairQuerenActivity activity, InputMethodManager inputManager) {
            this.activity = activity;
            this.inputManager = inputManager;
        }

        @Override
        public void onClick(View v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            activity.showTimePicker();
        }
    }
