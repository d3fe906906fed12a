/*
 * Opens HouseLookTimeActivity from the publish form and passes along the form's mode. When a
 * viewing time was already chosen, it also passes the repeat, date, and start and end times.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class HouseLookTimeClickListener implements View.OnClickListener {
    private final HousePublishActivity activity;

    HouseLookTimeClickListener(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, HouseLookTimeActivity.class);
        i.putExtra("type", "地址");
        i.putExtra("sign", activity.mode);
        // In edit mode the loaded listing goes along too, so publishEntity must be set by then.
        if (activity.mode.equals("修改")) {
            i.putExtra("entity", activity.publishEntity);
        }
        // flagLookTime tells the next screen whether the time extras were sent at all.
        if (activity.hasLookTime) {
            i.putExtra("flagLookTime", true);
            i.putExtra("repeat", activity.repeatDate);
            i.putExtra("date", activity.date);
            i.putExtra("starttime", activity.startTime);
            i.putExtra("endtime", activity.endTime);
        } else {
            i.putExtra("flagLookTime", false);
        }
        activity.startActivity(i);
    }
}
