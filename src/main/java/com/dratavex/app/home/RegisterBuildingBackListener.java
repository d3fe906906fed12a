/*
 * Click listener that closes the building picker by calling finish on
 * RegisterBuildingDataActivity.
 */
package com.dratavex.app.home;

import android.view.View;

class RegisterBuildingBackListener implements View.OnClickListener {
    private final RegisterBuildingDataActivity registerActivity;

    RegisterBuildingBackListener(RegisterBuildingDataActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        registerActivity.finish();
    }
}
