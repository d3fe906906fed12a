/*
 * Dialog listener on the renewal screen. For the value 2, it returns to the main frame activity on
 * its shopping tab. Every click, whatever the value, then finishes the renewal screen.
 */
package com.dratavex.app.mycar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.FrameActivity;

class MonthCardRenewShoppingDialogListener implements DialogInterface.OnClickListener {
    final MonthCardRenewActivity activity;

    MonthCardRenewShoppingDialogListener(MonthCardRenewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 2:
                Intent payCartIntent = new Intent(activity.activity,
                        FrameActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing FrameActivity in
                // the task instead of stacking another copy on top.
                payCartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                payCartIntent.putExtra("tag", "tabShopping");
                activity.startActivity(payCartIntent);
                break;
            default:
                break;
        }

        // This sits outside the switch, so dismissing through any other button also closes the
        // renewal screen.
        activity.finish();
    }
}
