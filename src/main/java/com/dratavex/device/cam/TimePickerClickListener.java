/*
 * Opens a time picker set to the device clock's current hour and minute, in 12-hour mode because
 * the last argument is false. The chosen time goes to the supplied listener; the picker does not
 * start from the search calendars.
 */
package com.dratavex.device.cam;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class TimePickerClickListener implements View.OnClickListener {
    final SearchEventActivity activity;
    final TimePickerDialog.OnTimeSetListener listener;

    TimePickerClickListener(SearchEventActivity activity,
            TimePickerDialog.OnTimeSetListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog builder = new TimePickerDialog(activity, listener, 
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        builder.show();
    }
}
