/*
 * Dialog click listener that finishes LeGouOrderPayActivity for any button, since which is not
 * checked.
 */
package com.dratavex.app;

import android.content.DialogInterface;

class PayFinishDialogListener implements DialogInterface.OnClickListener {
        final LeGouOrderPayActivity activity;

        PayFinishDialogListener(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }
