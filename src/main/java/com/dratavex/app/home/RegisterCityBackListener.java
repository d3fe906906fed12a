/*
 * Click listener that closes the city picker by calling finish on RegisterCityDataActivity.
 */
package com.dratavex.app.home;

import android.view.View;

class RegisterCityBackListener implements View.OnClickListener {

    private final RegisterCityDataActivity cityActivity;

    RegisterCityBackListener(RegisterCityDataActivity activity) {
        this.cityActivity = activity;
    }

    @Override
    public void onClick(View v) {
        cityActivity.finish();
    }
}
