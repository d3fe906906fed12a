/*
 * Click listener on the house form that sets the session's register flag to "no", opens the
 * building picker and finishes the form.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

class RegisterFangWuBuildingClickListener implements View.OnClickListener {

    private final RegisterFangWuActivity1 fangWuActivity;

    RegisterFangWuBuildingClickListener(RegisterFangWuActivity1 activity) {
        this.fangWuActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fangWuActivity, RegisterBuildingDataActivity.class);
        fangWuActivity.appSession.setRegisterFlag("no");
        fangWuActivity.startActivity(intent);
        // Because the form is finished, leaving the picker does not return to this instance.
        fangWuActivity.finish();
    }
}
