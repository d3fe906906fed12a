/*
 * Handler callback that, for message 0 sent by the JSON task, closes the progress dialog and sets
 * a new RegisterBuildingAdapter over buildingList on the list view.
 */
package com.dratavex.app.home;

import android.os.Handler;
import android.os.Message;

import com.dratavex.app.home.adapter.RegisterBuildingAdapter;

class RegisterBuildingMessageHandler implements Handler.Callback {

    private final RegisterBuildingDataActivity registerActivity;

    RegisterBuildingMessageHandler(RegisterBuildingDataActivity activity) {
        this.registerActivity = activity;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what) {
            case 0:
                if (registerActivity.progressDialog != null) {
                    registerActivity.progressDialog.dismiss();
                }
                registerActivity.dataListView.setAdapter(new RegisterBuildingAdapter(registerActivity.buildingList, registerActivity));
                break;

            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
