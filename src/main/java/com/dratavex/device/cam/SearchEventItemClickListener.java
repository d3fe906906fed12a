/*
 * Handles taps in the search list. Rows 0 to 3 return a preset window ending now, row 4 opens the
 * custom search dialog, and later rows replay a saved search from searchRecords. Presets and saved
 * searches return the event type, start time and stop time as RESULT_OK, then finish the activity.
 */
package com.dratavex.device.cam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;
import java.util.TimeZone;

class SearchEventItemClickListener implements AdapterView.OnItemClickListener {
    final SearchEventActivity activity;

    SearchEventItemClickListener(SearchEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView,
            View view, int itemIndex, long id)
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Both calendars start at the current instant in the zone named "gmt". Presets move only
        // the start, so the stop is the tap time.
        Calendar startTime = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
        Calendar stopTime = Calendar.getInstance(TimeZone.getTimeZone("gmt"));

        if (itemIndex < 4) {
            switch (itemIndex) {
            case 0:// 一小时内
                // Example: a tap at 15:00 gives starts of 14:00, 03:00, 15:00 the previous day, or
                // 15:00 seven days earlier, all ending at 15:00.
                startTime.add(Calendar.HOUR, -1);
                break;
            case 1:// 12小时内
                startTime.add(Calendar.HOUR_OF_DAY, -12);
                break;
            case 2:// 一天内
                startTime.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case 3:// 一周内
                startTime.add(Calendar.DAY_OF_YEAR, -7);
                break;
            }

            // Presets always return event type 0 rather than the spinner's choice.
            bundle.putInt("event_type", 0);
            bundle.putLong("start_time", startTime.getTimeInMillis());
            bundle.putLong("stop_time", stopTime.getTimeInMillis());
    
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (itemIndex == 4) {// 自定义
            activity.showCustomSearchDialog();
        } else {// 查询情景
            // Row 5 maps to searchRecords index 0, so saved searches must be listed in that order
            // right after the custom row.
            SearchEventActivity.SearchRecord event = (SearchEventActivity.SearchRecord) activity.searchRecords.get(itemIndex - 5);
            // The saved times pass through calendars unchanged; the time zone does not alter the
            // millisecond values.
            startTime.setTimeInMillis(event.startTime);
            stopTime.setTimeInMillis(event.stopTime);

            bundle.putInt("event_type", event.eventType);
            bundle.putLong("start_time", startTime.getTimeInMillis());
            bundle.putLong("stop_time", stopTime.getTimeInMillis());

            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
