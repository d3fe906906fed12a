/*
 * Dialog listener that closes the confirm-pay activity when the button with value 2 is clicked;
 * any other button value leaves the activity open.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;

class FinishClickListener3 implements DialogInterface.OnClickListener {
    private final ServiceConfirmPayActivity activity;

    FinishClickListener3(final ServiceConfirmPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 2:
                activity.finish();
                break;

        }
    }
}
