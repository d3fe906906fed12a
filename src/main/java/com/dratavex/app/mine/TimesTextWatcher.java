/*
 * Watches the minutes field for visit speed and strips a leading zero after each edit.
 */
package com.dratavex.app.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 上门速度（分钟数）输入框：去掉开头多余的 0，如 "05" 变成 "5"。
 */
class TimesTextWatcher implements TextWatcher {
    final CreateShopActivity activity;

    TimesTextWatcher(CreateShopActivity createShopActivity) {
        activity = createShopActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length check keeps a lone "0". Deleting inside afterTextChanged fires the watcher
        // again, so "005" loses one zero per call and ends as "5".
        if (s.length() > 1 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}
