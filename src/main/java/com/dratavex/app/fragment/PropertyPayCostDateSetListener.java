/*
 * Receives the year and month picked in a YearMonthDialog and writes each, with its suffix
 * character, into the fragment's year and month text views. The first argument goes to the year
 * view and the second to the month view.
 */
package com.dratavex.app.fragment;

import com.dratavex.widget.dateview.YearMonthDialog;

class PropertyPayCostDateSetListener implements YearMonthDialog.YearMonthListener {
	final PropertyPayCostFragment fragment;

	PropertyPayCostDateSetListener(PropertyPayCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onYearMonthSelected(String startDate, String endDate) {
		fragment.yearText.setText(startDate + "年");
		fragment.monthText.setText(endDate + "月");
	}

}
