/*
 * Click listener that closes the house registration form by calling finish on
 * RegisterFangWuActivity1.
 */
package com.dratavex.app.home;

import android.view.View;

class RegisterFangWuBackListener implements View.OnClickListener {

    private final RegisterFangWuActivity1 fangWuActivity;

    RegisterFangWuBackListener(RegisterFangWuActivity1 activity) {
        this.fangWuActivity = activity;
    }

    @Override
    public void onClick(View v) {
        fangWuActivity.finish();
    }
}
