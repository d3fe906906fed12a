/*
 * Copies the shown fault label to the anchor view when it is non-empty, then closes the popup; no
 * index is reported to any listener.
 */
package com.dratavex.widget.picker;

import android.view.View;

//选择OK事件监听器
class RepairOkListener implements View.OnClickListener {

	final RepairPopup repairPopup;
	
	RepairOkListener(RepairPopup popup) {
		repairPopup = popup;
	}
	
	@Override
	public void onClick(View v) {
		if (!repairPopup.displayView.getText().equals("")) {
			repairPopup.anchorView.setText(repairPopup.displayView.getText());
		}
		repairPopup.dismiss();
	}

}
