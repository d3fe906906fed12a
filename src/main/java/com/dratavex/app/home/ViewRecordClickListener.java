/*
 * Opens the record details screen for the current repair id, then sets result 202 and finishes, so
 * the detail screen does not stay on the back stack.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.view.View;

    class ViewRecordClickListener implements View.OnClickListener {
        final WuyeRepairDetialActivity activity;

        ViewRecordClickListener(WuyeRepairDetialActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity.getApplicationContext(), RecordDatailsActivity.class);
            intent.putExtra("id", activity.repairId);
            activity.startActivity(intent);
            activity.setResult(202, null);
            activity.finish();
        }
    }
