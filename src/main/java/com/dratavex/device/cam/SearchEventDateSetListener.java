/*
 * Date-picker callback for the search start date. It moves startCalendar to the picked day, keeps
 * its hour and minute, zeroes the seconds and shows the new start. When the new start would pass
 * the stop time, it pushes the stop forward to match.
 */
package com.dratavex.device.cam;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class SearchEventDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final SearchEventActivity activity;
    final Button startTimeButton;
    final SimpleDateFormat startFormat;
    final Button endTimeButton;
    final Button endDateButton;
    final SimpleDateFormat endFormat;

    SearchEventDateSetListener(SearchEventActivity activity,
            Button startTimeButton, SimpleDateFormat startFormat,
            Button endTimeButton, Button endDateButton, SimpleDateFormat endFormat)
    {
        this.activity = activity;
        this.startTimeButton = startTimeButton;
        this.startFormat = startFormat;
        this.endTimeButton = endTimeButton;
        this.endDateButton = endDateButton;
        this.endFormat = endFormat;
    }

    @Override
    public void onDateSet(DatePicker dp, int y, int m, int d) {
        // Calendar months are zero-based, as DatePicker supplies them, so m is passed unchanged.
        // Calendar.set does not reset milliseconds here.
        activity.startCalendar.set(y, m, d, activity.startCalendar.get(Calendar.HOUR_OF_DAY), activity.startCalendar.get(Calendar.MINUTE), 0);
        startTimeButton.setText(startFormat.format(activity.startCalendar.getTime()));
        // Example: if stop is day 9 at 18:00 and start becomes day 10 at 14:00, stop is set to day
        // 10 at 14:00, so the range never goes negative.
        if (activity.startCalendar.after(activity.stopCalendar)) {
            activity.stopCalendar.setTimeInMillis(activity.startCalendar.getTimeInMillis());
            endTimeButton.setText(startFormat.format(activity.stopCalendar.getTime()));
            endDateButton.setText(endFormat.format(activity.stopCalendar.getTime()));
        }
    }
}
