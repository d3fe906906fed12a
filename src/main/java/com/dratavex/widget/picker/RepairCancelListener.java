/*
 * Closes the fault-type popup without changing its anchor view's text.
 */
package com.dratavex.widget.picker;

import android.view.View;

//取消选择事件监听器
class RepairCancelListener implements View.OnClickListener {
	
	final RepairPopup repairPopup;
	
	RepairCancelListener(RepairPopup popup) {
		repairPopup = popup;
	}
	
	@Override
	public void onClick(View v) {
		repairPopup.dismiss();
	}

}
