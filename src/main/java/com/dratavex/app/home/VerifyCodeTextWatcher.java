/*
 * Moves input focus along the four verification-code fields of RegisterShenFenActivity2 as each
 * digit is typed.
 */
package com.dratavex.app.home;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {

    final RegisterShenFenActivity2 activity;

    VerifyCodeTextWatcher(RegisterShenFenActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Focus advances only when the edited text is exactly one character long, so clearing a
        // field or pasting several characters leaves focus where it is. The focused field is read
        // from the activity, not from which field fired: 1 moves to 2, 2 to 3, 3 to 4, and in any
        // other case digitEdit4 just loses focus.
        if (s.toString().length() == 1) {
            if (activity.digitEdit1.isFocused()) {
                activity.digitEdit1.clearFocus();
                activity.digitEdit2.requestFocus();
            } else if (activity.digitEdit2.isFocused()) {
                activity.digitEdit2.clearFocus();
                activity.digitEdit3.requestFocus();
            } else if (activity.digitEdit3.isFocused()) {
                activity.digitEdit3.clearFocus();
                activity.digitEdit4.requestFocus();
            } else {
                activity.digitEdit4.clearFocus();
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
