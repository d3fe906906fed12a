/*
 * Closes the date-time popup and leaves the anchor view's text as it was.
 */
package com.dratavex.widget.picker;

import android.view.View;

//取消选择事件
class DateTimeCancelListener implements View.OnClickListener {
	
	final DateTimePickerPopup dateTimePopup;
	
	DateTimeCancelListener(DateTimePickerPopup popup) {
		dateTimePopup = popup;
	}
	
	@Override
	public void onClick(View v) {
		dateTimePopup.dismiss();
	}

}
