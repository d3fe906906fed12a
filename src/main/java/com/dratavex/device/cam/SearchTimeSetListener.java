/*
 * Applies a picked start time to the search range while keeping the start's date. If the new start
 * passes the end, the end moves forward to match. Both buttons' text is updated.
 */
package com.dratavex.device.cam;

import android.app.TimePickerDialog;
import android.widget.Button;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class SearchTimeSetListener implements TimePickerDialog.OnTimeSetListener {
  final SearchEventActivity activity;
  final Button startButton;
  final SimpleDateFormat format;
  final Button endButton;

  SearchTimeSetListener(SearchEventActivity activity, Button startButton, SimpleDateFormat format, Button endButton) {
    this.activity = activity;
    this.startButton = startButton;
    this.format = format;
    this.endButton = endButton;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // The five-argument set leaves the start's seconds and milliseconds as they were.
    this.activity.startCalendar.set(this.activity.startCalendar.get(Calendar.YEAR), 
        this.activity.startCalendar.get(Calendar.MONTH), 
        this.activity.startCalendar.get(Calendar.DATE), hourOfDay, minute);
    this.startButton.setText(this.format.format(this.activity.startCalendar.getTime()));
    // move the end along when the start passes it
    if (!this.activity.startCalendar.after(this.activity.stopCalendar)) return;
    this.activity.stopCalendar.setTimeInMillis(this.activity.startCalendar.getTimeInMillis());
    this.endButton.setText(this.format.format(this.activity.stopCalendar.getTime()));
  }
}
