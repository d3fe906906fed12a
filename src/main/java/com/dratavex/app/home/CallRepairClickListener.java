/*
 * Shows the repair contact's phone number in a message dialog with cancel and call buttons, and
 * passes the call choice to CallConfirmDialogListener.
 */
package com.dratavex.app.home;

import android.view.View;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

    class CallRepairClickListener implements View.OnClickListener {
        final WuyeRepairDetialActivity activity;

        CallRepairClickListener(WuyeRepairDetialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.tel != null) {
                // The dialog is created once and kept on the activity, so later taps reuse it and
                // only reset its message and buttons.
                if (activity.dialog == null) {
                    activity.dialog = new MessageDialog(activity);
                    activity.dialog.setTitleVisible(false);
                }

                activity.dialog.setMessage(activity.tel);
                activity.dialog.setButtonResources(R.string.cancel, R.string.call_phone, new CallConfirmDialogListener(this));
                activity.dialog.create().show();
            }
        }
    }
