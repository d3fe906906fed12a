/*
 * Receives the value picked in a content-select dialog and writes it to the filter row chosen by
 * filterType. Types 4 and 8 both update the price text, 5 updates the room text, 6 updates the
 * area text, and any other type changes nothing.
 */
package com.dratavex.app;

import com.dratavex.widget.dateview.ContentSelectDialog;

class HouseFilterSelectListener implements
		ContentSelectDialog.ContentSelectListener {
	
	HouseFilterSelectListener(HouseFilterActivity activity,int filterType){
		this.activity=activity;
		this.filterType=filterType;
	}
	
	final HouseFilterActivity activity;
	final int filterType;


	@Override
	public void onContentSelected(String content) {

		if (filterType == 4) {
			// A null selection falls back to the value the activity last stored for that row.
			if (content == null) {
				activity.priceValueView.setText(activity.selectedPrice);
			} else {
				activity.priceValueView.setText(content);
			}
		} else if ((filterType == 8)) {
			if (content == null) {
				activity.priceValueView.setText(activity.selectedPrice);
			} else {
				activity.priceValueView.setText(content);
			}
		} else if (filterType == 5) {
			if (content == null) {
				activity.roomValueView.setText(activity.selectedRoom);
			} else {
				activity.roomValueView.setText(content);
			}
		} else if (filterType == 6) {
			if (content == null) {
				activity.areaValueView.setText(activity.selectedArea);
			} else {
				activity.areaValueView.setText(content);
			}
		}

	}

}
