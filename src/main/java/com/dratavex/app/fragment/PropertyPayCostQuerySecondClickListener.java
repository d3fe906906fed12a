/*
 * Same action as PropertyPayCostQueryClickListener: reads the date from the fragment's views, then
 * opens the date picker at that year and month.
 */
package com.dratavex.app.fragment;

import android.view.View;

class PropertyPayCostQuerySecondClickListener implements View.OnClickListener {
	final PropertyPayCostFragment fragment;

	PropertyPayCostQuerySecondClickListener(PropertyPayCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.readDateFromViews();
		fragment.showDatePicker(fragment.year, fragment.month);
	}
}
