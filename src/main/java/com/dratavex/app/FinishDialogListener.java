/*
 * Dialog click listener that finishes JiaZhengActivity for any button, since the which argument is
 * not checked.
 */
package com.dratavex.app;

import android.content.DialogInterface;

/** 退出 */
    class FinishDialogListener implements DialogInterface.OnClickListener {
        final JiaZhengActivity activity;

        FinishDialogListener(JiaZhengActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
    }
