/*
 * On a dialog button press, opens LoginActivity, finishes Reg2Activity and clears its tipDialog
 * reference.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectDialogListener implements DialogInterface.OnClickListener {
    final Reg2Activity activity;
    LoginRedirectDialogListener(Reg2Activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent=new Intent(activity,LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.tipDialog = null;
    }
}
