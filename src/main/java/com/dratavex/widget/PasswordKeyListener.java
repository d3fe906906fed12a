package com.dratavex.widget;

import android.view.KeyEvent;
import android.view.View;

class PasswordKeyListener implements View.OnKeyListener {
    final SecurityPasswordEditText passwordView;

    PasswordKeyListener(SecurityPasswordEditText passwordView) {
        super();
        this.passwordView = passwordView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled;
        // KEYCODE_DEL is handled only on ACTION_UP, so one press deletes once, and the DOWN event
        // is not consumed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            passwordView.onDeletePressed();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
