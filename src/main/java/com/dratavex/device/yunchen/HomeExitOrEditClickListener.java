package com.dratavex.device.yunchen;

import android.content.DialogInterface;
import android.content.Intent;

class HomeExitOrEditClickListener implements DialogInterface.OnClickListener {
    final YunChenHomeActivity activity;

    HomeExitOrEditClickListener(YunChenHomeActivity paramYunChenHomeActivity) {
        this.activity = paramYunChenHomeActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Button 1 closes the screen; button 2 opens PersonalDataActivity; other values are
        // ignored.
        switch (paramInt) {
            default:
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                Intent localIntent = new Intent(this.activity, PersonalDataActivity.class);
                // The result comes back to this activity under request code 1.
                this.activity.startActivityForResult(localIntent, 1);
                return;
        }
    }
}
