/*
 * Confirms the appliance popup: copies the shown label to the anchor view when it is non-empty,
 * reports the current index to the listener if one is set, then closes the popup.
 */
package com.dratavex.widget.picker;

import android.view.View;

//选择OK事件监听器
class ApplianceOkListener implements View.OnClickListener {
	
	final ApplianceSelectPopup appliancePopup;
	
	ApplianceOkListener(ApplianceSelectPopup popup) {
		appliancePopup = popup;
	}
	
	@Override
	public void onClick(View v) {
		if (!appliancePopup.displayView.getText().equals("")) {
			appliancePopup.anchorView.setText(appliancePopup.displayView.getText());
		}
		if (appliancePopup.selectionListener != null) {
			appliancePopup.selectionListener.onSelected(appliancePopup.currentIndex);
		}
		appliancePopup.dismiss();
	}

}
