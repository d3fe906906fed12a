package com.dratavex.widget;

import android.view.KeyEvent;
import android.view.View;

class PasswordKeyListener implements View.OnKeyListener {
    final SecurityPasswordEditText passwordView;

    PasswordKeyListener(SecurityPasswordEditText securitypasswordedittext) {
        super();
        passwordView = securitypasswordedittext;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag;
        // 67 is KeyEvent.KEYCODE_DEL. It is handled only on ACTION_UP, so one press deletes once,
        // and the DOWN event is not consumed.
        if (i == 67 && keyevent.getAction() == KeyEvent.ACTION_UP) {
            passwordView.onDeletePressed();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
