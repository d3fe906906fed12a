/*
 * Opens NewBuildInfoActivity from the house registration screen with the string extra "tag" set to
 * "xieyi"; the registration screen is not finished, so Back returns to it.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

class RegisterAgreementClickListener implements View.OnClickListener {

    private final RegisterFangWuActivity1 fangWuActivity;

    RegisterAgreementClickListener(RegisterFangWuActivity1 activity) {
        this.fangWuActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fangWuActivity, NewBuildInfoActivity.class);
        intent.putExtra("tag", "xieyi");
        fangWuActivity.startActivity(intent);
    }
}
