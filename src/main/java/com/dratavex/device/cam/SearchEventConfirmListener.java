/*
 * Confirm button of the custom search dialog. It saves the UID, event type and time range as a
 * search-history row, returns the same event type, start time and stop time to the caller as
 * RESULT_OK, then finishes the activity and dismisses the dialog. SearchEventItemClickListener
 * returns its results under the same three keys.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratavex.utils.DBOpenHelperTool;

class SearchEventConfirmListener implements View.OnClickListener {
    final SearchEventActivity activity;
    final AlertDialog dialog;

    SearchEventConfirmListener(SearchEventActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DBOpenHelperTool dao = new DBOpenHelperTool(activity);
        dao.addSearchHistory(activity.deviceUid, activity.eventType, activity.startCalendar.getTimeInMillis(), activity.stopCalendar.getTimeInMillis());
        Bundle bundle = new Bundle();
        bundle.putInt("event_type", activity.eventType);
        bundle.putLong("start_time", activity.startCalendar.getTimeInMillis());
        bundle.putLong("stop_time", activity.stopCalendar.getTimeInMillis());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        dialog.dismiss();
    }
}
