/*
 * Funnels typed characters into a SecurityPasswordEditText's passwordBuilder. Each nonempty edit
 * is appended while the builder holds fewer than six characters and the view is told of the input;
 * the field is then cleared.
 */
package com.dratavex.widget;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final SecurityPasswordEditText passwordView;

    PasswordTextWatcher(SecurityPasswordEditText passwordView) {
        super();
        this.passwordView = passwordView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() != 0) {
            if (passwordView.passwordBuilder.length() < 6) {
                passwordView.passwordBuilder.append(editable.toString());
                passwordView.onPasswordInput();
            }
            // Clearing the editable calls afterTextChanged again with empty text, which the length
            // check skips. Input arriving at six characters is dropped.
            editable.delete(0, editable.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
