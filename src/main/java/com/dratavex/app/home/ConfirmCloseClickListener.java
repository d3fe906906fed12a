/*
 * Close handler for the repair confirmation screen that finishes the activity, acting the same as
 * ConfirmBackClickListener.
 */
package com.dratavex.app.home;

import android.view.View;

    class ConfirmCloseClickListener implements View.OnClickListener {
        final WuyeRepairQuerenActivity activity;

        ConfirmCloseClickListener(WuyeRepairQuerenActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            activity.finish();
        }
    }
