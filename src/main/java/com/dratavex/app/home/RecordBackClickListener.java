/*
 * Back button handler for the repair record list; it finishes WuyeRepairRecordActivity and sets no
 * result.
 */
package com.dratavex.app.home;

import android.view.View;

    class RecordBackClickListener implements View.OnClickListener {
        final WuyeRepairRecordActivity activity;

        RecordBackClickListener(WuyeRepairRecordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
