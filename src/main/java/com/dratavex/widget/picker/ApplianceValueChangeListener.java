/*
 * Mirrors each wheel move into the appliance popup: it shows the label at the new index and stores
 * that index for the OK listener.
 */
package com.dratavex.widget.picker;

import android.widget.NumberPicker;

class ApplianceValueChangeListener implements NumberPicker.OnValueChangeListener {
	
	final ApplianceSelectPopup appliancePopup;

	ApplianceValueChangeListener(ApplianceSelectPopup popup) {
		appliancePopup = popup;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

		appliancePopup.displayView.setText(appliancePopup.appliances[newVal]);
		appliancePopup.currentIndex = newVal;
	}

}
