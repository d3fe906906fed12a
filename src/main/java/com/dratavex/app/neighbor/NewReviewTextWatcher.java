/*
 * Swaps the review bar controls in FunTimeContentNewActivity as the reply text changes. An empty
 * box shows the commit button and its drawable layout; any text shows the commit icon instead.
 */
package com.dratavex.app.neighbor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 新版评论输入框
 */
class NewReviewTextWatcher implements TextWatcher {
    final FunTimeContentNewActivity activity;

    NewReviewTextWatcher(FunTimeContentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is read from replyEdit itself, and the placeholder hint is set again each
        // time the box becomes empty.
        if (activity.replyEdit.getText().length() == 0) {
            activity.commitIconView.setVisibility(View.GONE);
            activity.commitButton.setVisibility(View.VISIBLE);
            activity.commitDrawableLayout.setVisibility(View.VISIBLE);
            activity.replyEdit.setHint("说两句，评论一下");
        } else {
            activity.commitIconView.setVisibility(View.VISIBLE);
            activity.commitButton.setVisibility(View.GONE);
            activity.commitDrawableLayout.setVisibility(View.GONE);
        }
    }
}
