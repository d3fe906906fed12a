/*
 * Dialog listener on the renewal screen. When the dialog reports 2, it opens the pay-password
 * setup screen with the flag extra set to "setPayPwd"; any other value does nothing.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.SetPayPasswordActivity;

class MonthCardRenewPayPasswordSetupListener implements DialogInterface.OnClickListener {
    final MonthCardRenewActivity activity;

    MonthCardRenewPayPasswordSetupListener(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (2 == which) {
            Intent intent = new Intent(activity.activity,
                    SetPayPasswordActivity.class);
            intent.putExtra("flag", "setPayPwd");
            activity.startActivity(intent);
        }
    }
}
