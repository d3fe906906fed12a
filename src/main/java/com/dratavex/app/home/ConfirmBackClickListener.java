/*
 * Back button handler for the repair confirmation screen; it only closes the activity and sets no
 * result.
 */
package com.dratavex.app.home;

import android.view.View;

    class ConfirmBackClickListener implements View.OnClickListener {
        final WuyeRepairQuerenActivity activity;

        ConfirmBackClickListener(WuyeRepairQuerenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
