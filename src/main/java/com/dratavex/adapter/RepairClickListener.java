/*
 * Handles taps on a RepairListAdapter row's action areas by view id. Only the consult-online area
 * does anything: its tag is "relativeLayoutConsultOnline" plus a position, and position 0 opens
 * OnlineRepairsListActivity. Call and rate-service taps, and other positions, are ignored.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.OnlineRepairsListActivity;

class RepairClickListener implements View.OnClickListener {
    final RepairListAdapter owner;

    RepairClickListener(final RepairListAdapter owner) {
        this.owner = owner;
    }

    public void onClick(final View self) {
        if (self.getId() == R.id.relativeLayout_consultOnline) {

            String position = self.getTag().toString().replace("relativeLayoutConsultOnline", "");
            // For example, "relativeLayoutConsultOnline0" yields 0 and opens the list, while
            // "relativeLayoutConsultOnline2" does nothing. A tag with no digits left makes
            // Integer.valueOf throw NumberFormatException.
            if (Integer.valueOf(position) == 0){
                Intent intent = new Intent();
                intent.setClass(this.owner.context,OnlineRepairsListActivity.class);
                this.owner.context.startActivity(intent);
            }
        } else if (self.getId() == R.id.relativeLayout_call) {

        } else if (self.getId() == R.id.relativeLayout_rateService) {

        }
    }
}
