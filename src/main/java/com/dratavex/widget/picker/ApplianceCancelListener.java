/*
 * Closes the appliance popup without writing to its anchor view or calling its selection listener.
 */
package com.dratavex.widget.picker;

import android.view.View;

//取消选择事件监听器
class ApplianceCancelListener implements View.OnClickListener {
	
	final ApplianceSelectPopup appliancePopup;
	
	ApplianceCancelListener(ApplianceSelectPopup popup) {
		appliancePopup = popup;
	}
	
	@Override
	public void onClick(View v) {
		appliancePopup.dismiss();
	}

}
