/*
 * Click listener that closes the room picker by calling finish on RegisterRoomDataActivity.
 */
package com.dratavex.app.home;

import android.view.View;

class RegisterRoomBackListener implements View.OnClickListener {
    private final RegisterRoomDataActivity roomActivity;

    RegisterRoomBackListener(RegisterRoomDataActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onClick(View v) {
        roomActivity.finish();
    }
}
