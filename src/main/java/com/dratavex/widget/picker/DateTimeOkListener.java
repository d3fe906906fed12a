/*
 * Accepts the composed date-time only if it lies in the future, by comparing the parsed result
 * text with the current time in seconds.
 */
package com.dratavex.widget.picker;

import android.content.Context;
import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.ToastUtils;

//选择OK事件
class DateTimeOkListener implements View.OnClickListener {

	final DateTimePickerPopup dateTimePopup;
	final Context context;
	
	DateTimeOkListener(DateTimePickerPopup popup, Context context) {
		dateTimePopup = popup;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {

		if (!dateTimePopup.resultView.getText().equals("")) {
			
			long currentTime = System.currentTimeMillis() / 1000L;
			String selectTime = dateTimePopup.resultView.getText().toString();
			
			// A later time goes to the anchor view and closes the popup; an earlier or equal one
			// shows a toast and keeps the popup open, and empty text does nothing.
			if (Long.parseLong(DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(selectTime), "yyyy-MM-dd HH:mm")) > currentTime) {
				dateTimePopup.anchorView.setText(dateTimePopup.resultView.getText());
				dateTimePopup.dismiss();
			} else {
				ToastUtils.showToast(context, R.string.select_valid_time);
			}
			
		}
	}

}
