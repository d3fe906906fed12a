/*
 * Dialog listener for LeGouOrderPayActivity that sends the user to the recharge screen
 * ChongZhiActivity.
 */
package com.dratavex.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratavex.app.mine.ChongZhiActivity;
import com.dratavex.widget.dialog.MessageDialog;

class RechargeDialogListener implements DialogInterface.OnClickListener {
        final LeGouOrderPayActivity activity;

        RechargeDialogListener(LeGouOrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the right button opens ChongZhiActivity, marked with tag is_from_select_pay; other
            // buttons do nothing here.
            if (which == MessageDialog.RIGHT_BUTTON) {
                Intent intent = new Intent(activity.activity,
                        ChongZhiActivity.class);
                intent.putExtra("tag", "is_from_select_pay");
                // The pay screen is not finished here, so leaving ChongZhiActivity returns to it.
                activity.startActivity(intent);
            }
        }
    }
