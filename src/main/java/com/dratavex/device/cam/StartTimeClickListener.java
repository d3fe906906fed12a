/*
 * Opens a time picker set to the current hour and minute and passes the chosen time to the
 * listener given at construction.
 */
package com.dratavex.device.cam;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

class StartTimeClickListener implements View.OnClickListener {
  final SearchEventActivity activity;
  final TimePickerDialog.OnTimeSetListener listener;

  StartTimeClickListener(SearchEventActivity activity, TimePickerDialog.OnTimeSetListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void onClick(View view) {
    Calendar calendar = Calendar.getInstance();
    // Indexes 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE. false selects the 12-hour picker
    // layout.
    TimePickerDialog timePickerDialog = new TimePickerDialog(this.activity, this.listener, calendar.get(11), calendar.get(12), false);
    timePickerDialog.show();
  }
}
