/*
 * Back handler on the repair detail screen. It sets result code 202, the request code
 * RepairSubmitHandler starts this screen with, and then finishes.
 */
package com.dratavex.app.home;

import android.view.View;

    class RepairBackClickListener implements View.OnClickListener {
        final WuyeRepairDetialActivity activity;

        RepairBackClickListener(WuyeRepairDetialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.setResult(202, null);
            activity.finish();
        }
    }
