/*
 * Dialog listener that, when button 2 is clicked, opens the set-pay-password screen with the
 * "flag" extra set to "setPayPwd". The confirm-pay activity is not finished, so it stays
 * underneath.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;

class SetPayPasswordClickListener implements DialogInterface.OnClickListener {
    private final ServiceConfirmPayActivity activity;

    SetPayPasswordClickListener(final ServiceConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (2 == i) {
            Intent set = new Intent(activity, SetPayPasswordActivity.class);
            set.putExtra("flag", "setPayPwd");
            activity.startActivity(set);
        }
    }
}
